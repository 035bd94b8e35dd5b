/*
 * Checks the reward-reading screen that the user centre opens: its two channels, its reward
 * articles, its activity banner and its channel panel. It also checks that reading pays only when
 * the article screen stays open past the server's reading time, and that today's income then
 * appears. The helpers mirror NewsFeedTest's but read from RewardNewsActivity and keep ad rows
 * too; income searches the whole window's views for a TextView starting with 今日收入. Payment is
 * observed through the local server's request counts and the latest toast.
 */
package com.sina.wabei.feed;

import static com.sina.wabei.feed.NewsFeedTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.R;
import com.sina.wabei.list.ArticleListAdapter;
import com.sina.wabei.list.SimpleFragmentStatePagerAdapter;
import com.sina.wabei.model.Article;
import com.sina.wabei.money.Money;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ArticleDetailFragment;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.rewardRead.RewardNewsActivity;
import com.sina.wabei.widget.listview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardReadTest {

    @Before
    public void signIn() {
        // The same server reset and demo sign-in as the news tests, so the request counts here
        // start from this test.
        new NewsFeedTest().signIn();
    }

    private static ListView list(RewardNewsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        // The current page's fragment view may be null before that page is created, which yields a
        // null list.
        View root = ((SimpleFragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        PullToRefreshListView view = root == null ? null : root.findViewById(R.id.lv_home_list);
        return view == null ? null : view.getRefreshableView();
    }

    private static List<String> articles(RewardNewsActivity activity) {
        ListView list = list(activity);
        if (list == null || list.getAdapter() == null) return null;
        ListAdapter adapter = list.getAdapter();
        while (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        List<String> ids = new ArrayList<>();
        // Unlike NewsFeedTest.articles, ad items are not filtered out, so every item's id is
        // collected.
        for (Article a : ((ArticleListAdapter) adapter).getItems()) ids.add(a.id);
        return ids;
    }

    private static List<String> tabs(RewardNewsActivity activity) {
        ViewGroup strip = activity.findViewById(R.id.rl_tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i).findViewById(R.id.tv_tab)).getText().toString());
        }
        return names;
    }

    private static String income(RewardNewsActivity activity) {
        // The search starts at the decor view, so the text is found wherever the screen puts it.
        return find(activity.getWindow().getDecorView(), "今日收入");
    }

    /**
     * A depth-first search in child order returns the first TextView whose text starts with the
     * prefix, or null if none does.
     */
    private static String find(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = find(((ViewGroup) view).getChildAt(i), prefix);
                if (text != null) return text;
            }
        }
        return null;
    }

    @Test
    public void theRewardScreenListsRewardArticlesThatPayForReadingAndShowsTodaysIncome() throws InterruptedException {
        // A one-second reading time keeps the waits below short; the config refresh picks it up,
        // and the wait on key 123 holds until the refreshed value is stored.
        TestWabeiApplication.server().setReadSeconds(1);
        App.updateConfig();
        Await.until(() -> Preference.getInt(123) == 1);

        MainActivity main = Money.userCentre().get();
        Money.tapEntrance(main, "有偿阅读");
        ActivityController<RewardNewsActivity> controller =
                Robolectric.buildActivity(RewardNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RewardNewsActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        Await.until(() -> pager.getAdapter() != null && tabs(activity).size() == 2);
        // One second of looper time lets the delayed first-page load run.
        idle(1000);
        Await.until(() -> articles(activity) != null && !articles(activity).isEmpty());
        assertEquals(Arrays.asList("推荐", "有偿阅读"), tabs(activity));
        assertEquals(Arrays.asList("1007", "1008"), articles(activity));
        // Before any reading, the title bar's income reads 0 coins.
        Await.until(() -> "今日收入:0金币".equals(income(activity)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_activity).getVisibility());
        assertEquals("新版上线", ((TextView) activity.findViewById(R.id.tv_activity_title)).getText().toString());

        // its channel panel holds the reward channels
        activity.findViewById(R.id.iv_add_category).performClick();
        idle(1000);
        GridView mine = activity.findViewById(R.id.dv_sort_items);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_block).getVisibility());
        assertEquals(2, mine.getChildCount());
        assertEquals("有偿阅读", ((TextView) mine.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        activity.findViewById(R.id.iv_add_category).performClick();
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.view_block).getVisibility());

        // a reward article opens the article screen in reward mode, which pays after the reading time
        list(activity).getChildAt(0).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailFragment.class.getName(), read.getStringExtra(ArticleDetailActivity.CLASS_TAG));
        assertTrue(read.getBooleanExtra("isReward", false));
        assertEquals("1007", ((Article) read.getParcelableExtra("item")).id);
        // leaving before the reading time pays nothing
        ActivityController<ArticleDetailActivity> left = Robolectric.buildActivity(ArticleDetailActivity.class, read).setup();
        WebView page = left.get().findViewById(R.id.webview);
        Await.until(() -> shadowOf(page).getLastLoadedUrl() != null || shadowOf(page).getLastLoadDataWithBaseURL() != null);
        left.pause().stop().destroy();
        // Sleeping 1.5 s of real time covers the reading time, so any payment timer would have
        // fired; the count must still be 0.
        Thread.sleep(1500);
        Await.until(() -> true);
        Thread.sleep(300);
        assertEquals(0, TestWabeiApplication.server().requestCount("articlewkd_complete"));
        // The reward screen is paused and stopped here so that restart().resume() later runs the
        // lifecycle after which the new income is expected.
        controller.pause().stop();
        ActivityController<ArticleDetailActivity> article = Robolectric.buildActivity(ArticleDetailActivity.class, read).setup();
        // The toast showing 30 is the sign that payment happened, and exactly one
        // articlewkd_complete request is expected with it.
        Await.until(() -> "30".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, TestWabeiApplication.server().requestCount("articlewkd_complete"));

        // back on the reward screen, the title bar shows today's income
        article.pause().stop().destroy();
        controller.restart().resume();
        // After returning, the income reads the 30 coins just earned.
        Await.until(() -> "今日收入:30金币".equals(income(activity)));
    }
}

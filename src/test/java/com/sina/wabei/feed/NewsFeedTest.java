/*
 * Drives the main screen's news tab under Robolectric against the local test server. It checks the
 * channel tabs, article paging, the inserted ad row and its reports, impression reports, the
 * hot-article hint, the channel fallbacks when the server is unreachable, and the Wi-Fi page
 * cache. Each test starts from a reset server and the signed-in demo user, then calls startNews,
 * which builds MainActivity and waits until the current page's list has articles. The static
 * helpers go from the pager to the page fragment's view, then to the PullToRefreshListView and the
 * unwrapped ArticleListAdapter. Looper time is moved with idleFor so delayed posts run, while
 * Await.until polls for the results of background requests.
 */
package com.sina.wabei.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.list.ArticleListAdapter;
import com.sina.wabei.list.SimpleFragmentStatePagerAdapter;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.ArticleCache;
import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.preference.preference.ConfigName;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ArticleDetailFragment;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.widget.listview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Before
    public void signIn() {
        // The server is reset before signing in, so the request and report counts asserted below
        // come from the current test alone.
        TestWabeiApplication.server().reset();
        Users.signInDemo();
    }

    /** MainActivity opens on the news tab; waits until the first channel's list has rows. */
    static MainActivity startNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager only gets an adapter with a nonzero count once the channel list is known, so
        // this waits for the tabs before anything reads a page.
        Await.until(() -> pager(activity).getAdapter() != null && pager(activity).getAdapter().getCount() > 0);
        // the first channel's list is asked for after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A null result means the fragment view or its list adapter doesn't exist yet; a non-empty
        // one means page one has arrived.
        Await.until(() -> articles(activity) != null && !articles(activity).isEmpty());
        return activity;
    }

    static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.vp_pager);
    }

    static ListView list(MainActivity activity) {
        return list(activity, pager(activity).getCurrentItem());
    }

    /** the list of the pager's page at index */
    static ListView list(MainActivity activity, int index) {
        // A page's fragment view is null until that page has been created, so this helper returns
        // null instead of throwing for pages not built yet.
        SimpleFragmentStatePagerAdapter pages = (SimpleFragmentStatePagerAdapter) pager(activity).getAdapter();
        View root = pages.getItem(index).getView();
        PullToRefreshListView view = root == null ? null : root.findViewById(R.id.lv_home_list);
        return view == null ? null : view.getRefreshableView();
    }

    static ArticleListAdapter adapter(MainActivity activity, int index) {
        ListView list = list(activity, index);
        if (list == null || list.getAdapter() == null) return null;
        ListAdapter adapter = list.getAdapter();
        while (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        return (ArticleListAdapter) adapter;
    }

    static List<String> articles(MainActivity activity) {
        return articles(activity, pager(activity).getCurrentItem());
    }

    static List<String> articles(MainActivity activity, int index) {
        ArticleListAdapter adapter = adapter(activity, index);
        if (adapter == null) return null;
        List<String> ids = new ArrayList<>();
        // Items with a non-null ad are skipped, so only article ids are compared; the ad test
        // reads the adapter directly to see the ad row.
        for (Article a : adapter.getItems()) if (a.ad == null) ids.add(a.id);
        return ids;
    }

    static List<String> tabs(MainActivity activity) {
        ViewGroup strip = activity.findViewById(R.id.rl_tab_layout);
        List<String> names = new ArrayList<>();
        // The strip's children are read in child order, which is the order in which the tabs are
        // shown.
        for (int i = 0; i < strip.getChildCount(); i++) names.add(text(strip.getChildAt(i)));
        return names;
    }

    private static String text(View tab) {
        return ((TextView) tab.findViewById(R.id.tv_tab)).getText().toString();
    }

    static List<String> savedChannels() {
        List<String> names = new ArrayList<>();
        // Stored channels are read ordered by sort ascending, each rendered as name:is_use, e.g.
        // "推荐:1"; a null result gives an empty list.
        ArrayList<ChannelItem> items = new ChannelItem().getLists(null, null, "sort ASC");
        if (items != null) for (ChannelItem item : items) names.add(item.name + ":" + item.is_use);
        return names;
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** scrolls the list's last article into view, which shows the load-more footer */
    static void scrollToEnd(MainActivity activity) {
        ListView list = list(activity);
        // Assuming the footer is the only extra row, 4 articles give a count of 5, so selection 3
        // is the fourth article and the footer comes into view.
        list.setSelection(list.getCount() - 2);
        // Half a second of looper time lets the scroll listener react and ask for the next page.
        idle(500);
    }

    static void clickTab(MainActivity activity, String name) {
        ViewGroup strip = activity.findViewById(R.id.rl_tab_layout);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (name.equals(text(strip.getChildAt(i)))) {
                strip.getChildAt(i).performClick();
                // One second of looper time lets the page switch and its delayed list load run
                // before the caller reads the list.
                idle(1000);
                return;
            }
        }
        // The message lists the tabs that exist, so a mismatch in tab names is visible.
        throw new AssertionError("no tab " + name + " in " + tabs(activity));
    }

    @Test
    public void newsTabShowsTheServersChannelsPagesAndOpensAnArticle() {
        MainActivity activity = startNews();
        // The six tabs come from the server, and the same six are stored in the same order, each
        // with is_use 1.
        assertEquals(Arrays.asList("推荐", "热点", "科技", "生活", "财经", "体育"), tabs(activity));
        assertEquals(Arrays.asList("推荐:1", "热点:1", "科技:1", "生活:1", "财经:1", "体育:1"), savedChannels());

        // 推荐 (id 0) lists every channel's articles, newest first, four a page
        assertEquals(Arrays.asList("1001", "1002", "1003", "1004"), articles(activity));
        scrollToEnd(activity);
        // The scroll asks for page two, which adds two articles to the four of page one.
        Await.until(() -> articles(activity).size() > 4);
        assertEquals(Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006"), articles(activity));
        // page 2 said is_next 0: the next (empty) page ends the paging
        scrollToEnd(activity);
        // Page three is requested and comes back empty; that third article_list request ends the
        // paging.
        Await.until(() -> TestWabeiApplication.server().requestCount("article_list") == 3);
        scrollToEnd(activity);
        // A further scroll to the end sends no fourth request, and the list keeps its six
        // articles.
        assertEquals(3, TestWabeiApplication.server().requestCount("article_list"));
        assertEquals(6, articles(activity).size());

        ListView list = list(activity);
        // The list is scrolled back to the top so that child 0 is the first article row.
        list.setSelection(0);
        idle(500);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article opens in ArticleDetailActivity hosting ArticleDetailFragment, and the tapped
        // Article travels as the "item" parcelable.
        assertEquals(ArticleDetailFragment.class.getName(), next.getStringExtra(ArticleDetailActivity.CLASS_TAG));
        Article article = next.getParcelableExtra("item");
        assertEquals("1001", article.id);
        assertEquals("0", article.catid);
    }

    @Test
    public void theServersOwnAdJoinsTheListWhereTheAdConfigSaysAndItsShowAndClickAreReported() {
        Preference.setBoolean(9, true);   // past the guide: the splash fetches ad_config and opens the news tab
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for key 10 to be set holds until the splash has stored what it fetched; the idle
        // then lets its delayed start of the main screen fire.
        Await.until(() -> Preference.getString(10) != null);
        idle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        MainActivity activity = startNews();

        // seed ad_config: ayang_flowad 1, ayang_ads_pos 3
        Await.until(() -> adapter(activity, 0).getCount() == 5);
        // The five items are four articles plus one ad, with item_type 10 at position 3, after
        // three articles.
        assertEquals(10, adapter(activity, 0).getItem(3).item_type);
        ListView list = list(activity);
        // List positions count header views, so these are added to reach the ad row's adapter
        // position.
        list.setSelection(3 + list.getHeaderViewsCount());
        idle(500);
        View row = list.getChildAt(0);
        assertEquals("有偿阅读", ((TextView) row.findViewById(R.id.native_title)).getText().toString());
        // news tab (ad_type 2), the app's own ad (source 4): the row's show, then its click
        Await.until(() -> TestWabeiApplication.server().adReports(2, "show", 4, 0) > 0);
        // No click report may exist before the row is clicked; only the show has been reported so
        // far.
        assertEquals(0, TestWabeiApplication.server().adReports(2, "click", 4, 0));
        row.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page for the ad is passed in the intent extras, so the test searches their
        // string form for the server's strategy page URL.
        assertTrue(page.getExtras().toString().contains(TestWabeiApplication.server().baseUrl() + "/page/strategy"));
        Await.until(() -> TestWabeiApplication.server().adReports(2, "click", 4, 0) == 1);
    }

    @Test
    public void leavingAChannelReportsItsImpressionsAndReturningReloadsPageOne() {
        MainActivity activity = startNews();
        scrollToEnd(activity);
        Await.until(() -> articles(activity).size() == 6);
        assertEquals(0, TestWabeiApplication.server().requestCount("article_shows"));

        // three tabs away, the first list is recycled: its rows' impressions go out in one request
        clickTab(activity, "生活");
        // Exactly one article_shows request carries the impressions of the rows shown before the
        // switch.
        Await.until(() -> TestWabeiApplication.server().requestCount("article_shows") == 1);
        // The page at index 3 (生活) loads its own articles, 1005 and 1006.
        Await.until(() -> Arrays.asList("1005", "1006").equals(articles(activity, 3)));

        // back on 推荐, page 1 replaces what the list held
        clickTab(activity, "推荐");
        // Returning rebuilds the first list from scratch, so the test waits for it to be non-null
        // and non-empty again.
        Await.until(() -> articles(activity, 0) != null && !articles(activity, 0).isEmpty());
        assertEquals(Arrays.asList("1001", "1002", "1003", "1004"), articles(activity, 0));
    }

    @Test
    public void theHotArticleHintShowsOncePerTimestamp() throws InterruptedException {
        MainActivity first = startNews();
        View hint = first.findViewById(R.id.rl_hot_article);
        Await.until(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("最新：城市地铁新线今日开通试运营",
                ((TextView) first.findViewById(R.id.tv_hot_article_title)).getText().toString());
        // Closing the hint hides it at once; the value stored under key 131 is then kept as the
        // one already seen.
        first.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        long seen = Preference.getLong(131);

        // the same timestamp again: no hint
        MainActivity second = startNews();
        // A second domain_hint request shows that the second start fetched the hint again.
        Await.until(() -> TestWabeiApplication.server().requestCount("domain_hint") == 2);
        // Real time lets the background response arrive, and the idle then runs what it posted on
        // the main thread, before the check that the hint stayed hidden.
        Thread.sleep(300);
        idle(100);
        assertEquals(View.GONE, second.findViewById(R.id.rl_hot_article).getVisibility());

        // a timestamp newer than the stored one shows it again
        Preference.setLong(131, seen - 1);
        MainActivity third = startNews();
        Await.until(() -> third.findViewById(R.id.rl_hot_article).getVisibility() == View.VISIBLE);
        // After the hint is shown again, the stored value is back at what the first run saved.
        assertEquals(seen, Preference.getLong(131));
    }

    @Test
    public void withoutTheServerTheSavedChannelsThenTheBundledOnesAreShown() {
        String server = Preference.getString(ConfigName.DEBUG_URL);
        // Nothing listens on port 1, so requests to this URL fail, which stands for the server
        // being gone.
        String down = "http://127.0.0.1:1";

        // nothing saved: the bundled list, saved in its turn
        Preference.setString(ConfigName.DEBUG_URL, down);
        // startNews isn't used here because it waits for articles that can never arrive.
        MainActivity bundled = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> pager(bundled).getAdapter() != null);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "生活"), tabs(bundled));
        // The bundled list is also stored, so the wait ends once four channels are saved.
        Await.until(() -> savedChannels().size() == 4);

        // the server's channels are saved, and shown when it is gone again
        Preference.setString(ConfigName.DEBUG_URL, server);
        startNews();
        // The server is cut off again after its six channels have been saved, so the next start
        // can only show the stored ones.
        Preference.setString(ConfigName.DEBUG_URL, down);
        MainActivity saved = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> pager(saved).getAdapter() != null);
        assertEquals(Arrays.asList("推荐", "热点", "科技", "生活", "财经", "体育"), tabs(saved));
    }

    @Test
    public void onWifiTheListsArticlePagesAreCached() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports a connected Wi-Fi network, which is the
        // condition for caching article pages.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        startNews();
        Await.until(() -> !new ArticleCache().getLists(null, null, null).isEmpty());
        ArticleCache cached = new ArticleCache().getLists(null, null, null).get(0);
        // Each cached entry keeps the page source, so an HTML tag in it shows that a full page was
        // stored.
        assertTrue(cached.source.contains("<html"));
    }
}

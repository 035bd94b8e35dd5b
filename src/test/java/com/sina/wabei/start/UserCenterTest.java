/*
 * Tests the user centre tab of a signed-in MainActivity, which is reached by clicking the third
 * child of the tab bar. setUp waits for preference keys 125 and 127 before switching tabs, then
 * keeps the user fragment's view in center for the tests to search. Each check of a click takes
 * one intent off the shadow activity's queue of started intents. tearDown ends the activity's
 * lifecycle after every test.
 */
package com.sina.wabei.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.event.InitUserEvent;
import com.sina.wabei.model.UserCenterEntrance;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.FeedBackActivity;
import com.sina.wabei.ui.MessageActivity;
import com.sina.wabei.ui.RedPacketActivity;
import com.sina.wabei.ui.SettingActivity;
import com.sina.wabei.ui.TotalIncomeActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.WithdrawalsActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.BindMentoringRelationshipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J4b: the user centre tab, reached from a signed-in start through the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private final LocalServer server = TestWabeiApplication.server();
    /**
     * The signed-in activity is kept so that tearDown can pause, stop and destroy it.
     */
    private ActivityController<MainActivity> main;
    /**
     * This is the root view of the fragment tagged "user"; widgets are looked up in it rather than
     * in the whole activity.
     */
    private View center;

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();
        // Starts MainActivity with a signed-in user; that start sends the requests whose
        // preferences are awaited next.
        main = MainTest.startSignedIn();
        // what the splash's config and entrance requests left behind
        Await.until(() -> Preference.getString(125) != null && Preference.getString(127) != null);
        ((LinearLayout) main.get().findViewById(R.id.th_home_tab)).getChildAt(2).performClick();
        // Idling runs the tab switch, so the "user" fragment is added before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.get().getSupportFragmentManager().findFragmentByTag("user");
        center = fragment.getView();
    }

    @After
    public void tearDown() {
        // The lifecycle calls run in the order a real activity goes through them.
        main.pause().stop().destroy();
    }

    private Intent click(int id) {
        // Pending main-thread work runs before the click, so the view's listeners and data are in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        center.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so consecutive clicks each see
        // only their own.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // The intent's component names its target class as a string, so the class names are
        // compared.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsTheServersUserAndBanner() {
        // The id is read from the stored user, and the tab must show it formatted through the
        // user_id string.
        String userid = App.getUser().userid;
        Await.until(() -> server.requestCount("get_user_info") > 0);
        // 25.5 is the balance shown from the server's first user-info answer.
        assertEquals("25.5", ((TextView) center.findViewById(R.id.tv_balance_cold)).getText().toString());
        assertEquals(App.getStr(R.string.user_id, userid), ((TextView) center.findViewById(R.id.user_id_text)).getText().toString());

        ViewGroup banner = center.findViewById(R.id.banner_guide_content);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The first banner item is clicked through its first nested child and opens the strategy
        // page in WebViewActivity.
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertOpens(WebViewActivity.class, page);
        assertEquals(server.baseUrl() + "/page/strategy", page.getStringExtra("url"));
    }

    @Test
    public void anInitUserEventShowsTheBalanceTheServerHasNow() {
        TextView balance = center.findViewById(R.id.tv_balance_cold);
        // The test waits for both the request and the text, so the later change cannot be mistaken
        // for the first load.
        Await.until(() -> server.requestCount("get_user_info") > 0 && "25.5".equals(balance.getText().toString()));
        // A one-element array lets the lambda set the flag, because a captured local must be
        // effectively final.
        boolean[] credited = {false};
        // the daily red packet credits the account on the server
        RxHttp.requestSimple("job_packet", response -> credited[0] = true);
        // The credit must be finished on the server before the event is posted, or the refetched
        // balance could still read 25.5.
        Await.until(() -> credited[0]);

        // Posting the event is the only trigger used here: no click is made and the looper is not
        // idled.
        BusProvider.post(new InitUserEvent());

        Await.until(() -> !"25.5".equals(balance.getText().toString()));
        // The shown balance must equal money on the user that App now holds after the refetch.
        assertEquals(String.valueOf(App.getUser().money), balance.getText().toString());
    }

    @Test
    public void theServersEntrancesOpenTheirScreens() {
        GridView grid = center.findViewById(R.id.center_entrance_gridView);
        // Nine entrances are shown, and position 8 is the high-price tasks entrance checked in the
        // next test.
        assertEquals(9, grid.getAdapter().getCount());
        // Child 2 is the daily red packet, which is why its click below opens RedPacketActivity.
        assertEquals("每日红包", ((TextView) grid.getChildAt(2).findViewById(R.id.task_name)).getText().toString());

        // Each entrance starts its screen synchronously, so every intent is taken straight after
        // its click without idling.
        grid.getChildAt(2).performClick();
        assertOpens(RedPacketActivity.class, shadowOf(main.get()).getNextStartedActivity());
        grid.getChildAt(3).performClick();
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertOpens(WebViewActivity.class, page);
        assertEquals(server.baseUrl() + "/page/strategy", page.getStringExtra("url"));
        grid.getChildAt(5).performClick();
        assertOpens(WithdrawalsActivity.class, shadowOf(main.get()).getNextStartedActivity());

        // "start earning" goes back to the news tab
        grid.getChildAt(0).performClick();
        // The tab switch runs on the looper, so the test idles before checking the news fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("news").isVisible());
    }

    @Test
    public void theHighPriceTasksEntranceShowsOnlyWhileTheServersGaojiaOpenIsOne() {
        GridView grid = center.findViewById(R.id.center_entrance_gridView);
        // With the server's config the list ends at position 8 with this entrance; setting key 81
        // to "0" drops it, so nine becomes eight.
        assertEquals("高价任务", ((UserCenterEntrance) grid.getAdapter().getItem(8)).title);
        Preference.setString(81, "0");
        // A second activity opened with index 3 builds its user tab afresh and so reads the
        // changed key 81.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup();
        GridView closed = again.get().findViewById(R.id.center_entrance_gridView);
        assertEquals(8, closed.getAdapter().getCount());
        // tearDown ends only main, so this second activity is taken down here.
        again.pause().stop().destroy();
    }

    @Test
    public void eachShortcutOpensItsScreen() {
        // PARAMS1 is 1 for the message icon and 0 for the notice view. The default -1 makes a
        // missing extra fail.
        Intent messages = click(R.id.iv_message);
        assertOpens(MessageActivity.class, messages);
        assertEquals(1, messages.getIntExtra(MessageActivity.PARAMS1, -1));
        Intent notices = click(R.id.gonggao_view);
        assertOpens(MessageActivity.class, notices);
        assertEquals(0, notices.getIntExtra(MessageActivity.PARAMS1, -1));
        assertOpens(BindMentoringRelationshipActivity.class, click(R.id.bind_mentoring_relationship));
        assertOpens(SettingActivity.class, click(R.id.iv_setting));
        assertOpens(TotalIncomeActivity.class, click(R.id.income_detail_view));
        assertOpens(FeedBackActivity.class, click(R.id.contact_service_view));
    }
}

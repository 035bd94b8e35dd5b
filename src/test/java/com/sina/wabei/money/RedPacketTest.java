/*
 * Checks the daily red packet, the new-user packet on the main screen and the grab-packet list,
 * each reached through Money's splash and user-centre helpers. setUp resets the server and
 * leftover animations before signing in. Each test clicks, advances the looper until the result
 * views show, and compares their text with what the local server credited and how many requests it
 * saw. The last test registers itself on the app's event bus only around the dialog click, to
 * capture the SelectPageEvent that the dialog posts.
 */
package com.sina.wabei.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.event.SelectPageEvent;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.ui.RedPacketActivity;
import com.sina.wabei.ui.RedPacketFirstActivity;
import com.sina.wabei.ui.dialog.ToShareDialog;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.redPacket.RedPacketListActivity;
import com.sina.wabei.ui.redPacket.RedPacketedActivity;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The daily packet, the new-user packet and the packet list. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        // NineOldAndroids keeps its running animations in statics; the looper that drove those of
        // an earlier test is reset, so drop them or a new one waits for a frame that never comes.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        Users.signInDemo();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyPacketCreditsTheUserAndTheNextTryCountsDown() {
        ActivityController<MainActivity> main = Money.userCentre();
        Activity packet = Money.openEntrance(main.get(), "每日红包");
        assertTrue(packet instanceof RedPacketActivity);
        // The actual title is the failure message, so a wording change shows up in the report.
        assertTrue(text(packet, R.id.tv_packet_title), text(packet, R.id.tv_packet_title).matches("每天可领\\d+次红包"));
        Money.click(packet, R.id.btn_view);
        // advanceUntil moves the looper clock, which lets the opening animation reach the point
        // where the amount is shown.
        Money.advanceUntil(() -> packet.findViewById(R.id.ll_gold_value).getVisibility() == View.VISIBLE);
        float money = Float.parseFloat(text(packet, R.id.tv_gold_value));
        assertTrue(money >= 0.1f && money <= 0.5f);
        TextView balance = main.get().findViewById(R.id.tv_balance_cold);
        // The balance is checked in hundredths: for an amount of 0.30, (2550 + 30) / 100.0 gives
        // 25.8, and String.valueOf renders it as "25.8".
        String expected = String.valueOf((2550 + Math.round(money * 100)) / 100.0);
        Await.until(() -> expected.contentEquals(balance.getText()));   // InitUserEvent refreshed the user centre
        packet.finish();

        Activity again = Money.openEntrance(main.get(), "每日红包");
        Money.pause(1100);    // the packet button shares the app's 1 s click window (ThrottledClickListener)
        Money.click(again, R.id.btn_view);
        // The second try on the same day ends in the finished state, with the button gone and a
        // countdown starting at 03:59.
        Money.advanceUntil(() -> again.findViewById(R.id.tv_finish).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.btn_view).getVisibility());
        assertTrue(text(again, R.id.tv_next_time), text(again, R.id.tv_next_time).startsWith(
                App.getStr(R.string.red_packet_countdown, "03:59:")));
        // Two job_packet requests, one for each click.
        assertEquals(2, server.requestCount("job_packet"));
    }

    /** The main screen as the splash opens it for a signed-in user: the news tab, no user centre yet. */
    private static Activity mainFromSplash() {
        return Robolectric.buildActivity(MainActivity.class, Money.mainFromSplash()).setup().get();
    }

    @Test
    public void newUserPacketOpensFromTheMainScreenOnce() {
        Activity main = mainFromSplash();
        View banner = main.findViewById(R.id.rl_red_packet);
        assertEquals(View.VISIBLE, banner.getVisibility());
        main.findViewById(R.id.iv_red_packet).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // The packet screen is started for a result, so its intent is read from the for-result
        // record.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity first = Robolectric.buildActivity(RedPacketFirstActivity.class, intent).setup().get();
        first.findViewById(R.id.btn_view).performClick();
        // The button is disabled as soon as it is clicked, before the request's answer has
        // arrived.
        assertFalse(first.findViewById(R.id.btn_view).isEnabled());   // no second request while the first is out
        Money.advanceUntil(() -> first.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals("￥ 1.00", text(first, R.id.tv_money));
        Await.until(() -> App.getUser().is_newred == 1);    // InitUserEvent: the main screen stores the user anew

        // A fresh main screen no longer shows the banner once the user's is_newred is 1.
        assertEquals(View.GONE, mainFromSplash().findViewById(R.id.rl_red_packet).getVisibility());
    }

    private static ListView packetList(Activity list) {
        ListView view = list.findViewById(R.id.pl_list);
        // The list has loaded once it holds the two packets.
        Await.until(() -> view.getAdapter() != null && view.getAdapter().getCount() == 2);
        return view;
    }

    @Test
    public void grabbingAListedPacketShowsItsMoney() {
        // A share is made first, so the grab is allowed; the last test covers the case with no
        // share.
        Money.shareArticle("1001");
        Activity list = Money.openEntrance(Money.userCentre().get(), "抢红包");
        assertTrue(list instanceof RedPacketListActivity);
        while (shadowOf(list).getNextStartedActivityForResult() != null) ;   // the user centre's start of the list
        ListView view = packetList(list);
        view.performItemClick(view.getChildAt(0), 0, 0);    // the all-day packet
        // The grab's answer arrives in the background, so the test waits for the result screen to
        // be requested.
        Await.until(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RedPacketedActivity.class.getName(), result.getComponent().getClassName());
        Activity got = Robolectric.buildActivity(RedPacketedActivity.class, result).setup().get();
        float money = result.getFloatExtra("money", 0);
        // The amount comes in the intent as a float, expected between 0.05 and 0.3, and the title
        // shows it with two decimals.
        assertTrue(money >= 0.05f && money <= 0.3f);
        assertTrue(text(got, R.id.tv_packet_title).contains(String.format("%.2f", money)));
    }

    /**
     * Set by onSelectPage while this test instance is on the bus.
     */
    private SelectPageEvent posted;

    @Subscribe
    public void onSelectPage(SelectPageEvent event) {
        posted = event;
    }

    @Test
    public void grabbingBeforeAnyShareOpensTheGoShareDialog() {
        Activity list = Money.openEntrance(Money.userCentre().get(), "抢红包");
        ListView view = packetList(list);
        view.performItemClick(view.getChildAt(0), 0, 0);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ToShareDialog);
        // Registration happens only around the click, and the finally block takes this instance
        // off the bus even if the click throws.
        BusProvider.regist(this);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BusProvider.unregist(this);
        }
        // The dialog asks the main screen for page 1, closes the list screen and dismisses itself.
        assertEquals(1, posted.page);
        assertTrue(list.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Robolectric tests of the splash screen's ad kinds and of the offers wall, run against the local
 * server. The server's screen_ad value picks the kind. A first start, which stores ad config in
 * preferences 10 and 16, must come before the launch under test, since later launches read what it
 * stored. The main looper's clock is moved on by hand, so timed leaves happen only when a test
 * idles for them. Ad reports are counted as ad_collect requests on the server.
 */
package com.sina.wabei.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.appoffers.OffersView;
import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.ConfigName;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.ui.BaiduWallActivity;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.user.EnterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();   // the cached user is static: it outlives the previous test's app
        // Preference 9 set to true means launches open the splash rather than the guide.
        Preference.setBoolean(9, true);   // past the guide: the splash screen
    }

    /** A first start fetches ad_config and ad_screen (preferences 10 and 16) and goes on after 1 s with none stored yet. */
    private static void firstStart() {
        // The first launch has nothing stored, so it waits for both preferences and then leaves
        // after one second of looper time.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(() -> !TextUtils.isEmpty(Preference.getString(10)) && !TextUtils.isEmpty(Preference.getString(16)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(EnterActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownSplashAdIsShownForItsTimeAndReported() {
        server.setScreenAd(1);
        firstStart();
        // The count is taken after the first start so only reports from the next launch are
        // measured.
        int shows = server.requestCount("ad_collect");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(() -> server.requestCount("ad_collect") == shows + 1);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_skip_ad).getVisibility());

        // At 1.9 s nothing has started yet, and the further 0.1 s reaches 2 s, when the next
        // screen must open. This pins the delay to exactly two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // display_time 2 s
        assertEquals(EnterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownSplashWithItsStoredAdUsedUpGoesOn() {
        server.setScreenAd(1);
        firstStart();
        Preference.setString(16, null);   // as the splash leaves it once it has shown the stored ad
        // An unreachable debug URL stops the launch from fetching a replacement ad.
        Preference.setString(ConfigName.DEBUG_URL, "http://127.0.0.1:1");   // and no new one comes
        assertEquals(EnterActivity.class.getName(), nextAfterASplash());
    }

    /** Starts a splash and runs the main looper, its clock moving on, until it opens the next screen. */
    private static String nextAfterASplash() {
        // The looper is stepped 100 ms at a time inside the poll, so timed leaves fire at whatever
        // delay the launch uses. The captured intent is kept in a one-element array because the
        // lambda cannot assign a local.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0].getComponent().getClassName();
    }

    @Test
    public void splashKindsThatShowNoAdThisLaunchGoOn() {
        server.setScreenAd(4);
        firstStart();
        // With the launch count at 1, screen_ad 4 skips the Baidu ad on this launch.
        Preference.setInt(26, 1);   // the launch count: alternating mode skips Baidu on odd launches
        assertEquals(EnterActivity.class.getName(), nextAfterASplash());

        server.setScreenAd(3);   // Tencent, for which no splash is loaded
        App.updateConfig();
        // The wait confirms the refreshed config with screen_ad 3 is stored before the next launch
        // reads it.
        Await.until(() -> Preference.getString(10).contains("\"screen_ad\":3"));
        assertEquals(EnterActivity.class.getName(), nextAfterASplash());
    }

    @Test
    public void clickOnOwnSplashAdOpensItsPageAndIsReported() {
        server.setScreenAd(1);
        firstStart();
        int before = server.requestCount("ad_collect");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This awaits the report of the ad being shown, the first of two.
        Await.until(() -> server.requestCount("ad_collect") == before + 1);
        splash.findViewById(R.id.iv_ad_thumb).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains(server.baseUrl() + "/page/strategy"));
        // The click sends a second report.
        Await.until(() -> server.requestCount("ad_collect") == before + 2);
        // Three seconds is past the two-second display time, yet nothing starts, so the click must
        // have cancelled the pending leave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());   // the click cancelled the automatic leave

        // the page's web view set-up is logged to the record database's event table (Logger.recordInfoEvent)
        Robolectric.buildActivity(WebViewActivity.class, page).setup();
        try (Cursor c = splash.getContentResolver().query(DbTable.EVENT_URI, DbTable.EVENT_SELECTION, "info=?",
                new String[]{"初始化Web_setting结束"}, null)) {
            // moveToLast picks the newest matching row. Column 1 must hold the current open id.
            assertTrue(c.moveToLast());
            assertEquals(App.getOpenId(), c.getString(1));
        }
    }

    @Test
    public void baiduSplashWithoutFillGoesOn() {
        firstStart();   // seed: screen_ad 2, Baidu
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The poll ends either on a started screen or on finishing, and only finishing passes.
        Await.until(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offersWallShowsTheWallAndABanner() {
        firstStart();
        Users.signInDemo();
        Activity wall = Robolectric.buildActivity(BaiduWallActivity.class).setup().get();
        ViewGroup top = (ViewGroup) wall.findViewById(R.id.ll_top_panel);
        ViewGroup body = (ViewGroup) wall.findViewById(R.id.rl_baidu_wall);
        // The banner is expected as the last child of the top panel. The wall itself may be any
        // child of the body, so the loop ORs an instanceof check over all of them.
        Await.until(() -> top.getChildCount() > 0 && top.getChildAt(top.getChildCount() - 1) instanceof AdView);
        boolean offers = false;
        for (int i = 0; i < body.getChildCount(); i++) {
            offers |= body.getChildAt(i) instanceof OffersView;
        }
        assertTrue(offers);
    }
}

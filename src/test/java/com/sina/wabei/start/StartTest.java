/*
 * Drives the app's start under Robolectric against the LocalServer that TestWabeiApplication
 * provides. The tests cover the remote config that SplashActivity fetches into Preference, a
 * second fetch on a connectivity broadcast, the first-run guide handing over to the entry screen,
 * the signed-in route to MainActivity, and a click on the server's own splash ad. Network answers
 * arrive off the test thread, so results are polled with Await.until. nextStarted moves the main
 * looper's clock on until the splash has started its next activity.
 */
package com.sina.wabei.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.WabeiApplication;
import com.sina.wabei.ad.AdConfigNew;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.SplashFragment;
import com.sina.wabei.ui.SplashGuideFragment;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.EnterActivity;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The process start and its remote config, the splash's routing and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Every test reads request counts and the base URL from this one server.
     */
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        // The server lives longer than one test, so it is reset here before the app makes any
        // request.
        server.reset();
        // The stored user is cleared, so a test is signed out unless it calls signIn.
        App.clearUser();
    }

    /** Signs in through the app's own request and stores the user the way LoginActivity does. */
    static void signIn() {
        Users.signInDemo();
    }

    /** Runs the main looper, its clock moving on, until the activity has started another one. */
    static Intent nextStarted(android.app.Activity activity) {
        Await.until(() -> {
            // Each poll lets 200 ms of looper time pass, so delayed posts such as the splash's
            // timer can fire. peek only looks at the queue, and the get below then takes the
            // intent off it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theStartFetchesTheRemoteConfigIntoPreferences() {
        // The runner uses the app's own Application, and App.getAppContext must be that same
        // instance.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WabeiApplication);
        assertSame(RuntimeEnvironment.getApplication(), App.getAppContext());

        // Setting up the splash starts the config requests, and the checks below wait on the
        // preferences those requests fill.
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Keys 10, 16 and 125 are filled by separate requests, so all three are awaited before any
        // of them is read.
        Await.until(() -> Preference.getString(10) != null && Preference.getString(16) != null
                && Preference.getString(125) != null);
        // Key 10 holds JSON that parses as AdConfigNew, and the reset server gives screen_ad 2
        // here.
        assertEquals(2, JsonUtil.fromJson(Preference.getString(10), AdConfigNew.class).screen_ad);
        assertTrue(Preference.getString(16).contains("/image/splash.png"));
        // After the start, key 1 equals the local server's base URL.
        assertEquals(server.baseUrl(), Preference.getString(1));
        assertTrue(Preference.getBoolean(114));
    }

    @Test
    public void aNetworkChangeFetchesTheConfigAgain() {
        // The start may already have requested other_config, so the count is taken first. Only a
        // further request shows that the broadcast was heard.
        int before = server.requestCount("other_config");

        // The broadcast goes through the application, as a real network change would.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // ad_config and ad_screen only need to have been asked for at least once, not again.
        Await.until(() -> server.requestCount("other_config") > before
                && server.requestCount("ad_config") > 0 && server.requestCount("ad_screen") > 0);
    }

    @Test
    public void aFirstStartShowsTheGuideWhoseLastPageLeadsOnToTheEntryScreen() {
        FileStorageUtil.saveObject("object.dat", 42);   // another app's file of that name in shared storage
        // With key 9 unset, the splash puts the guide into R.id.container rather than
        // SplashFragment.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashGuideFragment);
        ViewPager pager = splash.findViewById(R.id.vp_pager);
        // There are three pages, and index 2 is the last one, which carries the iv_start button.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // Idling lets the pager settle on page 2 before its button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.iv_start).performClick();
        // This idle runs the fragment swap and the preference write that the click posted.
        shadowOf(Looper.getMainLooper()).idle();

        // Finishing the guide sets key 9 to true, the same value the returning-user tests set
        // directly to skip the guide.
        assertTrue(Preference.getBoolean(9));
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashFragment);
        // Without a signed-in user, the splash routes to EnterActivity and then finishes itself.
        assertEquals(EnterActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSignedInReturningUserGoesToTheNewsTabOfTheMainScreen() {
        // With key 9 already true, the guide is skipped and SplashFragment shows at once.
        Preference.setBoolean(9, true);
        signIn();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashFragment);

        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Extra index 1 is what the splash sends; 0 is read only if the extra is absent, so a
        // missing extra fails the check.
        assertEquals(1, next.getIntExtra("index", 0));
        // The app_start request is awaited only after the route has been checked.
        Await.until(() -> server.requestCount("app_start") > 0);
    }

    @Test
    public void theServersOwnSplashAdClickOpensItsPageAndHoldsTheSplash() {
        // This switches the server's screen_ad from the 2 seen in the first test to 1.
        server.setScreenAd(1);
        Preference.setBoolean(9, true);
        // The config is fetched again, so key 10 holds the new value before the splash reads it.
        App.updateConfig();
        Await.until(() -> Preference.getString(10) != null && Preference.getString(16) != null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.tv_skip_ad);
        // The skip button becomes visible only once the ad is showing, so waiting on it means the
        // ad is ready to click.
        Await.until(() -> skip.getVisibility() == View.VISIBLE);

        splash.findViewById(R.id.iv_ad_thumb).performClick();
        // The page is taken straight after the click without idling, so the click starts it
        // synchronously.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/strategy", page.getStringExtra("url"));
        // At least two ad_collect requests must reach the server after the ad is shown and
        // clicked.
        Await.until(() -> server.requestCount("ad_collect") >= 2);
        // the click holds the splash until the user comes back from the ad's page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null means nothing else was started during those five seconds of looper time.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

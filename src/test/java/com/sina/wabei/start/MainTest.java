/*
 * Starts the app the way a signed-in returning user sees it and checks the main screen's tab
 * switching. setUp resets the server and clears the user. startSignedIn sets preference 9, signs
 * in through StartTest, runs the splash and builds MainActivity from the intent the splash
 * started. The test switches tabs by clicking and by posting SelectPageEvent on the bus. tearDown
 * ends the activity's lifecycle after each test.
 */
package com.sina.wabei.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.event.SelectPageEvent;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.home.NewsFragment;
import com.sina.wabei.ui.home.UserCenterFragment;
import com.sina.wabei.preference.preference.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen that the splash opens, its tabs and SelectPageEvent. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Held in a field so tearDown can end the activity; it stays null if startSignedIn fails
     * before returning.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestWabeiApplication.server().reset();
        App.clearUser();
    }

    @After
    public void tearDown() {
        // a live MainActivity stays on the bus: later tests' events must not reach it
        if (main != null) {
            // Steps through pause, stop and destroy in lifecycle order, because the controller was
            // left resumed by setup().
            main.pause().stop().destroy();
        }
    }

    /** A signed-in returning user's start: the splash hands over to MainActivity with its intent. */
    static ActivityController<MainActivity> startSignedIn() {
        // Preference 9 and the sign-in are in place before the splash is built, because setup()
        // runs its creation at once.
        Preference.setBoolean(9, true);
        StartTest.signIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = StartTest.nextStarted(splash);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void theTabsSwitchOnAClickAndOnSelectPageEvent() {
        main = startSignedIn();
        FragmentManager fragments = main.get().getSupportFragmentManager();
        LinearLayout tabs = main.get().findViewById(R.id.th_home_tab);
        // The fragment tagged news is shown at start, and the first tab child is selected.
        Fragment news = fragments.findFragmentByTag("news");
        assertTrue(news instanceof NewsFragment && news.isVisible());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Child 2 is the tab whose fragment is tagged user; idling runs the posted switch so the
        // visible and hidden states are current before the checks.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment user = fragments.findFragmentByTag("user");
        assertTrue(user instanceof UserCenterFragment && user.isVisible());
        assertTrue(news.isHidden());
        assertTrue(tabs.getChildAt(2).isSelected());

        // The event goes through the bus instead of a click, and idling lets the switch it posts
        // run before the checks.
        BusProvider.post(new SelectPageEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(news.isVisible());
        assertTrue(user.isHidden());
        assertFalse(tabs.getChildAt(2).isSelected());
    }
}

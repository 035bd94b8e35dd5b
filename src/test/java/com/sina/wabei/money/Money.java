package com.sina.wabei.money;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Signing in through the app's own requests and walking from the user centre, for the money and reading tests. */
public final class Money {
    private Money() {
    }

    /**
     * A signed-in user's start: the splash fetches the user centre's entrances and the config,
     * then asks for the main screen with this intent.
     */
    static Intent mainFromSplash() {
        Preference.setBoolean(9, true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advanceUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Await.until(() -> Preference.getString(127) != null && Preference.getString(81) != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The main screen that the splash opens, on its user-centre tab. */
    public static ActivityController<MainActivity> userCentre() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainFromSplash()).setup();
        ((ViewGroup) main.get().findViewById(R.id.th_home_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> main.get().findViewById(R.id.center_entrance_gridView) != null);
        return main;
    }

    /** Clicks the user-centre tile with this title and starts the activity it asks for. */
    public static Activity openEntrance(Activity main, String title) {
        tapEntrance(main, title);
        return next(main);
    }

    /** Clicks the user-centre tile with this title. */
    public static void tapEntrance(Activity main, String title) {
        ViewGroup grid = main.findViewById(R.id.center_entrance_gridView);
        View tile = null;
        for (int i = 0; i < grid.getChildCount() && tile == null; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.task_name);
            if (title.contentEquals(name.getText())) tile = grid.getChildAt(i);
        }
        assertNotNull(title, tile);
        tile.performClick();
    }

    /** Starts the activity that this one asked for last. */
    static Activity next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, moving its clock on, until the condition holds (for animations and timers). */
    static void advanceUntil(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Shares an article through the app's share report (share_article), as a done share reports it. */
    static void shareArticle(String id) {
        boolean[] done = new boolean[1];
        RxHttp.requestMapWithParams("share_article", map -> done[0] = true, (cached, e) -> done[0] = true, id, 1, "1");
        Await.until(() -> done[0]);
    }

    /** The intent of the last started activity of this class, from any context (the SDK stand-ins start theirs from the application). */
    static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        Await.until(() -> {
            Intent next;
            while ((next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets real time pass, for listeners that read the wall clock. */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.ui.SettingActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.user.EnterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Walking the account screens: from the splash, activity to activity, typing and clicking. */
final class Account {
    private Account() {
    }

    /** The program's first start: the splash's guide to its last page and its start button, then the screen it leads to. */
    static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) splash.findViewById(R.id.vp_pager)).setCurrentItem(2, false);
        click(splash, R.id.iv_start);
        Activity enter = start(started());
        assertEquals(EnterActivity.class, enter.getClass());
        return enter;
    }

    /** The next activity any screen asked for, waiting (and letting time pass) until there is one. */
    static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep();
        }
        fail("no activity started");
        return null;
    }

    static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the last action asked for. */
    static Activity next() {
        return start(started());
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(id));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field as a keyboard does: into the field's own text, which screens may hold on to. */
    static void type(Activity activity, int id, String text) {
        Editable editable = ((EditText) activity.findViewById(id)).getText();
        editable.replace(0, editable.length(), text);
    }

    /** The main screen on its user-centre tab, as after login. */
    static Activity userCentre() {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        Await.until(() -> main.findViewById(R.id.iv_setting) != null);
        return main;
    }

    /** Settings, from the user centre's gear. */
    static Activity settings() {
        Activity main = userCentre();
        click(main, R.id.iv_setting);
        Activity settings = next();
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** A phone with WeChat on it, for the sign-in stand-in to be asked at all. */
    static void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The SMS code the server sent to mobile, once it has. */
    static String smsCode(String mobile) {
        Await.until(() -> TestWabeiApplication.server().lastSmsCode(mobile) != null);
        return TestWabeiApplication.server().lastSmsCode(mobile);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

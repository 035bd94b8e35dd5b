package com.sina.wabei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.SplashActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): Robolectric, the host, creates the manifest's Application and
 * launches the launcher activity with the local replacement server running and preference 13
 * pointing at it (see TestWabeiApplication). It follows the screens the app opens by itself,
 * prints each and saves a PNG of it under target/screens: for a new install, then for a returning
 * signed-in user.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @FixMethodOrder(MethodSorters.NAME_ASCENDING)
    public static class Host {
        /** A new install: the splash shows the first-run guide. */
        @Test
        public void run1FirstStart() throws Exception {
            follow("");
        }

        /**
         * A returning user: the guide was seen (preference 9) and the seed's demo account signed in
         * through the app's own request, stored as LoginActivity stores it (preference 15).
         */
        @Test
        public void run2SignedIn() throws Exception {
            Preference.setBoolean(9, true);
            RxHttp.requestMapSimple("user_login", map -> Preference.setString(15, map.get("items")), "13800000001", "123456");
            Await.until(() -> Preference.getString(15) != null);
            App.clearUser();
            follow("signed-in-");
        }

        private static void follow(String prefix) throws Exception {
            System.out.println("server: " + TestWabeiApplication.server().baseUrl());
            File dir = new File("target/screens");
            dir.mkdirs();
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int screen = 1; activity != null && screen <= 8; screen++) {
                Intent next = null;
                for (int i = 0; i < 100 && next == null; i++) {
                    // the looper's clock moves on too, so delayed hand-overs run
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                save(activity, new File(dir, prefix + screen + "-" + activity.getClass().getSimpleName() + ".png"));
                activity = next == null ? null
                        : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }

        private static void save(Activity activity, File file) throws Exception {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + activity.getClass().getName() + " -> " + file);
        }
    }
}

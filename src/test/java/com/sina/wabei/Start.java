package com.sina.wabei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sina.wabei.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric, the host, creates the manifest's Application and
 * launches the launcher activity with the local replacement server running and preference 13
 * pointing at it (see TestWabeiApplication). It follows the screens the app opens by itself,
 * prints each and saves a PNG of it under target/screens.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            System.out.println("server: " + TestWabeiApplication.server().baseUrl());
            File dir = new File("target/screens");
            dir.mkdirs();
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int screen = 1; activity != null && screen <= 8; screen++) {
                Intent next = null;
                for (int i = 0; i < 100 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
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

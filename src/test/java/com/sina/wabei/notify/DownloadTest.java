/*
 * Exercises the app's download path against real HTTP. DownloadHelper.startDownloadWithCheck shows
 * a network prompt; confirming it starts DownSerivce, which the helper start runs synchronously.
 * The test then polls while the download proceeds on its own threads. The success test reads
 * progress notifications keyed by the SpreadApp id, then the finished apk and the installer
 * intent. The 404 test holds its own server's reply until a listener is bound through RxBus, so
 * the error reaches that listener. The offline test expects a settings prompt and no service.
 */
package com.sina.wabei.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.download.DownSerivce;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.PreferenceManager;
import com.sina.wabei.rxhttp.dispatch.DownloadError;
import com.sina.wabei.rxhttp.dispatch.SimpleDownloadListener;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.RxBus;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** DownloadHelper.startDownloadWithCheck → DownSerivce, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Service starts, started activities and notifications are all read from this application's
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the download as a caller does, confirms the mobile-network prompt and runs the started service. */
    private Intent start(SpreadApp spread) {
        // A fully set-up activity is needed, because the helper shows its prompt as a dialog over
        // an activity.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadHelper.startDownloadWithCheck(activity, spread);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // With the default network reported as mobile, the helper asks before downloading; the
        // positive button is what starts the service.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownSerivce.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread; the transfer itself keeps
        // running afterwards, which is why the tests poll until their deadline.
        Robolectric.buildIntentService(DownSerivce.class, service).create().handleIntent();
        return service;
    }

    @Before
    public void oneProcessFiles() {
        // PreferenceManager fixes its folders once per JVM (the first test's app files); the
        // installer's FileProvider shares them through its external-path root, so it is put there.
        ShadowEnvironment.setExternalStorageDirectory(PreferenceManager.downFile.getParentFile().toPath());
    }

    @Test
    public void serverFileEndsAsApkWithProgressNotifiedAndInstallOpened() {
        // The kb=256 query is what the size check below relies on: the apk must exceed 256 * 1024
        // = 262144 bytes.
        SpreadApp spread = new SpreadApp("演示应用", TestWabeiApplication.server().baseUrl() + "/download/demo.apk?kb=256");
        // The id is the notification id polled below, 41 here and 42 in the error test.
        spread.id = 41;
        // Both paths are derived from the URL before starting, so the final apk and the temporary
        // file can be checked afterwards.
        File apk = new File(DownloadHelper.getDownloadPath(spread.url));
        File temp = new File(DownloadHelper.getTempPath(spread.url));
        start(spread);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int bestProgress = -1;
        Notification progress = null;
        long end = System.currentTimeMillis() + 10000;
        while (!apk.exists() && System.currentTimeMillis() < end) {
            // Notification updates are posted to the main looper, so one task is run per pass;
            // without this the notification would never change.
            if (!looper.isIdle()) looper.runOneTask();
            Notification n = shadowOf(manager).getNotification(41);
            // Keeps the highest progress seen, since the notification is removed once the download
            // ends and only earlier updates can be sampled.
            if (n != null && n.extras.getInt(Notification.EXTRA_PROGRESS) > bestProgress) {
                bestProgress = n.extras.getInt(Notification.EXTRA_PROGRESS);
                progress = n;
            }
        }
        assertTrue(apk.exists());
        // The temporary file must be gone, showing that the finished file was moved to the apk
        // path rather than copied.
        assertFalse(temp.exists());
        assertTrue(apk.length() > 256 * 1024);
        assertNotNull(progress);
        // Progress must be above zero and at most that notification's own maximum.
        assertTrue(bestProgress > 0 && bestProgress <= progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(2, progress.actions.length);
        assertEquals(app.getString(R.string.down_parse), progress.actions[0].title.toString());
        assertEquals(app.getString(R.string.cancel), progress.actions[1].title.toString());
        // Done: the notification goes and the installer is opened on the apk.
        assertNull(shadowOf(manager).getNotification(41));
        // The installer is opened with a VIEW intent for the apk MIME type; the external storage
        // set in @Before is what lets FileProvider share the file.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void missingFileReportsTheErrorToTheBoundListener() throws IOException {
        // A host that answers 404 only once the listener is bound, so the error can't come first.
        CountDownLatch bound = new CountDownLatch(1);
        // Port 0 makes the OS choose a free port, read back below to build the URL.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            try {
                // Waits up to 10 s for the latch and then answers 404 in any case, so a missing
                // bind delays the test but does not hang it.
                bound.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        host.start();
        SpreadApp spread = new SpreadApp("缺失的应用", "http://127.0.0.1:" + host.getAddress().getPort() + "/download/none.zip");
        spread.id = 42;
        start(spread);
        // A screen binds its listener to the running download (as the article page and the update dialog do).
        AtomicReference<DownloadError> reported = new AtomicReference<>();
        // Binds the listener by posting the event with the download's URL, as screens do for a
        // download already running.
        RxBus.getInstance().post(new DownloadCallbackEnqueueEvent(spread.url, new SimpleDownloadListener() {
            @Override
            public void onError(DownloadError error) {
                reported.set(error);
            }
        }));
        long end = System.currentTimeMillis() + 10000;
        // Spins until the service's entry for id 42 holds the listener; countDown must come after
        // this, or the 404 could arrive before anyone listens.
        while (DownSerivce.downloads.get(42).enqueueListener == null && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        bound.countDown();
        Await.until(() -> reported.get() != null);
        host.stop(0);
        // A 404 from the host is reported with error code 1.
        assertEquals(1, reported.get().code);
        // No apk is left behind after a failed download.
        assertFalse(new File(DownloadHelper.getDownloadPath(spread.url)).exists());
    }

    @Test
    public void withoutNetworkItPointsToTheSettingsAndStartsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network is set, and as disconnected, so the helper sees no connection at
        // all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpreadApp spread = new SpreadApp("演示应用", TestWabeiApplication.server().baseUrl() + "/download/demo.apk");
        DownloadHelper.startDownloadWithCheck(activity, spread);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_network_info), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the airplane-mode settings rather than starting anything.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Declining to download without a network means no DownSerivce start was recorded.
        assertNull(shadowOf(app).getNextStartedService());
    }
}

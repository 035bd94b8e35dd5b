/*
 * Robolectric tests of what the app reports and records. Splash launches report app_install or
 * app_start to the local server depending on preference 9 and the signed-in user. The launch is
 * stored with its open id in the record database. An uncaught exception is written to that
 * database's exception table and the process is killed.
 */
package com.sina.wabei.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Process;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.ui.SplashActivity;
import com.tencent.tinker.loader.app.TinkerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();   // the cached user is static: it outlives the previous test's app
    }

    @Test
    public void startsReportInstallUntilFlag9AndStartForAUser() {
        // Counts are read first because the server is reset, not rebuilt, between tests, so only
        // increases are compared.
        int installs = server.requestCount("app_install");
        int starts = server.requestCount("app_start");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Await.until(() -> server.requestCount("app_install") == installs + 1);
        // Before flag 9 is set, a launch reports an install and no start.
        assertEquals(starts, server.requestCount("app_start"));

        Users.signInDemo();
        Preference.setBoolean(9, true);   // as leaving the guide does
        Robolectric.buildActivity(SplashActivity.class).setup();
        Await.until(() -> server.requestCount("app_start") == starts + 1);
        // After sign-in and flag 9, a launch reports a start and the install count stays
        // unchanged.
        assertEquals(installs + 1, server.requestCount("app_install"));
    }

    @Test
    public void theLaunchIsRecordedWithItsOpenId() {
        // No launch happens in this test, so the row comes from the application's own start. The
        // newest row must hold the current open id.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DbTable.OPEN_URI, DbTable.OPEN_SELECTION, null, null, null)) {
            assertTrue(c.moveToLast());
            assertEquals(App.getOpenId(), c.getString(1));
        }
    }

    @Test
    public void uncaughtExceptionIsRecorded() throws Exception {
        // App is the handler that App.onCreate registers (Bugly, set up after it, hands crashes on
        // to it); its delegate instance is held by the manifest's TinkerApplication.
        Application app = RuntimeEnvironment.getApplication();
        // The handler is read from TinkerApplication's private applicationLike field through
        // reflection.
        Field delegate = TinkerApplication.class.getDeclaredField("applicationLike");
        delegate.setAccessible(true);
        Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) delegate.get(app);

        // The handler is called directly on this thread, which throws nothing, so the assertions
        // below still run.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("debug-test crash"));

        try (Cursor c = app.getContentResolver().query(DbTable.EXCEPTION_URI, DbTable.EXCEPTION_SELECTION, null, null, null)) {
            assertTrue(c.moveToLast());
            // Column 2 holds the exception's toString. Column 3 holds text that names this test
            // method, from its stack trace.
            assertEquals("java.lang.IllegalStateException: debug-test crash", c.getString(2));
            assertTrue(c.getString(3).contains("uncaughtExceptionIsRecorded"));
        }
        // Handling the crash ends with killing the process, which the shadow only records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

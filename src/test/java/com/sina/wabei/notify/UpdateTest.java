/*
 * Drives the update dialog over a started MainActivity, showing it straight from a VersionInfo and
 * an install action. The first test sets status 1 and checks how back is handled. The first back
 * keeps the dialog open with a toast, and a second back finishes the activity and kills the
 * process. The second test checks that install runs the action passed to show once its confirm
 * dialog is accepted; that action is a download that starts DownSerivce.
 */
package com.sina.wabei.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.download.DownSerivce;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.model.VersionInfo;
import com.sina.wabei.ui.dialog.UpdateVersionDialog;
import com.sina.wabei.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The update dialog. Nothing in the program shows it (no VersionInfo is fetched, no
 * AppUpdateEvent posted), so it is shown through its own show(activity, info, action) over the
 * main screen, where Bugly's upgrade is meant to appear.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Sends a down then an up event, as a real key press gives, then idles the main looper so
     * whatever the dialog posted has run before the caller asserts.
     */
    private static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedUpdateSurvivesBackAndLeavesTheAppOnASecondBack() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VersionInfo info = new VersionInfo();
        info.version = "3.2.0";
        info.desc = "修复已知问题";
        info.url = TestWabeiApplication.server().baseUrl() + "/download/update.apk";
        info.status = 1;
        // An empty action, since this test never presses install.
        UpdateVersionDialog.show(main, info, () -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The hint puts a fixed prefix before info.version, so "3.2.0" reads as "新版本3.2.0".
        assertEquals("新版本3.2.0", ((android.widget.TextView) dialog.findViewById(R.id.tv_update_hint)).getText().toString());

        // First back: the dialog stays up and a toast asks for a second press.
        back(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("再按一次离开挖贝", ShadowToast.getTextOfLatestToast());

        // Second back closes the dialog, finishes the activity and kills this process, which
        // ShadowProcess records rather than ending the test run.
        back(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void installRunsTheCallersDownload() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VersionInfo info = new VersionInfo();
        info.url = TestWabeiApplication.server().baseUrl() + "/download/update.apk";
        info.desc = "新增频道";
        SpreadApp app = new SpreadApp("更新", info.url);
        UpdateVersionDialog.show(main, info, () -> DownloadHelper.startDownload(main, app, true, false));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Status is never set here, yet back still does not close the dialog.
        back(dialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_install).performClick();
        // Install first raises a confirm AlertDialog; only its positive button runs the action
        // given to show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download reaches DownSerivce as a started service, with the SpreadApp under "app",
        // so the url checked is the one the caller passed in.
        android.content.Intent started = shadowOf(main).getNextStartedService();
        assertEquals(DownSerivce.class.getName(), started.getComponent().getClassName());
        assertEquals(info.url, ((SpreadApp) started.getParcelableExtra("app")).url);
    }
}

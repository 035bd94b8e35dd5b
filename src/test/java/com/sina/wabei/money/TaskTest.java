/*
 * Exercises the high-price task list against the shared local server. Each test resets the server,
 * signs in the demo user, opens the list from the user centre and waits until gaojia_list has
 * filled it before clicking a row or the partner-app button. The share test marks WeChat as
 * installed before opening the list. It then runs the WeChat entry activity itself to finish the
 * share, and expects exactly one back_task request plus the score toast.
 */
package com.sina.wabei.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.ui.HighPriceTaskActivity;
import com.sina.wabei.ui.ShareAdvertorialActivity;
import com.sina.wabei.ui.WebViewActivity;
import com.sina.wabei.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The high-price task list, its share screen and the partner-app button. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * The application's single server instance, so request counts and data carry over between
     * tests unless setUp resets them.
     */
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        // Resetting before sign-in makes counts such as back_task and share_config start from zero
        // for this test.
        server.reset();
        Users.signInDemo();
    }

    /** The list, from the user centre's entrance, once gaojia_list has answered: a notice header and the tasks. */
    private HighPriceTaskActivity taskList() {
        HighPriceTaskActivity tasks = (HighPriceTaskActivity) Money.openEntrance(Money.userCentre().get(), "高价任务");
        ListView list = tasks.findViewById(R.id.lv_high_price_task);
        // With a header added, ListView.getAdapter returns the header-wrapping adapter, so a count
        // of 3 is the notice header plus two tasks; that is why rows 1 and 2 are the only tasks
        // picked below.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(1, list.getHeaderViewsCount());
        return tasks;
    }

    /** The list's item click on this task (1-based, after the notice header). */
    private static void pick(HighPriceTaskActivity tasks, int task) {
        ListView list = tasks.findViewById(R.id.lv_high_price_task);
        // Position and id are both the task index, because position 0 is the header and so task 1
        // sits at position 1.
        list.performItemClick(list.getAdapter().getView(task, null, list), task, task);
    }

    @Test
    public void sharingATaskSendsBackTaskAndShowsTheScore() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm in the shadow package manager, so the app sees
        // WeChat as installed when the share screen lists its platforms.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        HighPriceTaskActivity tasks = taskList();
        // share_config is requested while the list loads, so by now at least one request must have
        // been counted.
        assertTrue(server.requestCount("share_config") > 0);
        pick(tasks, 1);    // task 1: a text share (task_type 2)
        Activity share = Money.next(tasks);
        assertTrue(share instanceof ShareAdvertorialActivity);
        ViewGroup platforms = share.findViewById(R.id.ll_menu1);
        assertEquals(3, platforms.getChildCount());
        assertEquals("+0.5元", ((TextView) platforms.getChildAt(0)).getText().toString());
        platforms.getChildAt(0).performClick();    // WeChat Moments
        // Runs the WeChat entry activity with the intent the share click started for it, the way
        // WeChat returns to the app after sharing.
        Robolectric.buildActivity(WXEntryActivity.class, Money.started(WXEntryActivity.class)).setup();
        // Both conditions are needed: back_task can be counted a moment before the share screen
        // finishes, or the other way round.
        Await.until(() -> server.requestCount("back_task") == 1 && share.isFinishing());
        // The int 50 is appended to the string by concatenation, so the expected toast is the
        // success text directly followed by "50".
        assertEquals(App.getStr(R.string.share_score_suc) + 50, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageTaskOpensItsPage() {
        HighPriceTaskActivity tasks = taskList();
        pick(tasks, 2);    // task 2: task_type 1
        Intent page = shadowOf(tasks).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is built from the server's base URL plus /task/2.html, so the test does not
        // depend on the port in use.
        assertEquals(server.baseUrl() + "/task/2.html", page.getExtras().getString("url"));
    }

    @Test
    public void withoutThePartnerAppTheButtonAsksToInstallIt() {
        HighPriceTaskActivity tasks = taskList();
        TextView button = tasks.findViewById(R.id.tv_open_or_install);
        assertEquals(App.getStr(R.string.install_zsalary_new_tip), button.getText().toString());
        button.performClick();
        // getLatestDialog is only the newest dialog shown, so the assertions hold only if the
        // click opened nothing after the install prompt.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(App.getStr(R.string.please_install_zsalary), shadowOf(prompt).getMessage().toString());
    }
}

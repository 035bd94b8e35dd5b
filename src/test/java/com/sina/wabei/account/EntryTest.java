/*
 * Checks that a WeChat log-in answered as a failure leaves the entry screen open: Account.start
 * walks the first-run guide to EnterActivity, its WeChat button shows a dialog and sends an intent
 * to WXEntryActivity, and starting that intent brings the wx_auth_fail toast.
 */
package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The entry screen, where the first start leads; its WeChat log-in as WeChat answers it. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();
    }

    @Test
    public void aCancelledWechatSignInLeavesTheEntryScreenOpen() {
        Account.installWechat();
        Activity enter = Account.start();
        Account.click(enter, R.id.cv_wechat_login);
        // The dialog shows while WeChat is asked; the answer must close it again.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        Intent answer = Account.started();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Account.start(answer);
        assertEquals(App.getStr(R.string.wx_auth_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(enter.isFinishing());
        // No wx_login_v2 request reached the server, so no user was made or signed in.
        assertEquals(0, server.requestCount("wx_login_v2"));
    }
}

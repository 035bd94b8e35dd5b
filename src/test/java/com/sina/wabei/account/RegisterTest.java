/*
 * Checks sign-up by SMS code. The first test registers PHONE from the login screen's link, which
 * opens MainActivity with that user; registering the same phone again brings
 * phone_already_register and leaves the send button usable. The second builds RegistActivity with
 * a WxAuthInfo extra and checks, through a later phone log-in, that the new user is bound to that
 * WeChat with its nickname.
 */
package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.share.WxAuthInfo;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.RegistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sign-up with the SMS code, from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The phone signed up in both tests; the server records the SMS code sent to it.
     */
    private static final String PHONE = "13912345678";
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();
    }

    /** The login screen's register link beside 忘记密码. */
    private static Activity register(Activity login) {
        Account.click(login, R.id.tv_regist);
        Activity register = Account.next();
        assertEquals(RegistActivity.class, register.getClass());
        return register;
    }

    @Test
    public void theSmsCodeSignsUpAndTheSamePhoneAgainIsAlreadyRegistered() {
        Activity enter = Account.start();
        Account.click(enter, R.id.cv_login);
        Activity login = Account.next();
        Activity register = register(login);
        Account.type(register, R.id.et_phone_editor, PHONE);
        Account.click(register, R.id.tv_send_sms);
        Account.type(register, R.id.et_check_code, Account.smsCode(PHONE));
        Account.type(register, R.id.et_pwd, "secret1");
        Account.click(register, R.id.tv_register);
        // Registering opens MainActivity and finishes the register screen.
        Intent main = Account.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertEquals(PHONE, App.getUser().mobile);

        // The user is dropped from memory and preference 15 so the second sign-up runs as a
        // signed-out visitor.
        App.clearUser();
        Preference.setString(15, null);
        // The same login activity opens a fresh register screen.
        Activity again = register(login);
        Account.type(again, R.id.et_phone_editor, PHONE);
        Account.click(again, R.id.tv_send_sms);
        // MyProgressDialog also counts as an AlertDialog while the request runs, so the test waits
        // for one that is not it.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof MyProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App.getStr(R.string.phone_already_register), shadowOf(dialog).getMessage().toString());
        // After the refusal the send button is enabled again, so another phone can be tried.
        assertTrue(again.findViewById(R.id.tv_send_sms).isEnabled());
    }

    @Test
    public void withWechatAuthInfoThePhoneIsSignedUpBoundToThatWechat() {
        WxAuthInfo wx = new WxAuthInfo();
        wx.openid = "openid-register";
        wx.nickname = "微信昵称";
        wx.headimgurl = "";
        // Built directly with the WeChat details the app passes as "wxAuthInfo", not reached
        // through the entry screen.
        Activity register = Robolectric.buildActivity(RegistActivity.class,
                new Intent().putExtra("wxAuthInfo", wx)).setup().get();
        Account.type(register, R.id.et_phone_editor, PHONE);
        Account.click(register, R.id.tv_send_sms);
        Account.type(register, R.id.et_check_code, Account.smsCode(PHONE));
        Account.type(register, R.id.et_pwd, "secret1");
        Account.click(register, R.id.tv_register);
        // With those details, registering also sends one bind_wx_phone request; the test waits for
        // it before checking the user.
        Await.until(() -> server.requestCount("bind_wx_phone") == 1);

        // A fresh log-in reads the user back from the server, showing the WeChat binding and
        // nickname were stored there.
        Users.signIn("user_login", PHONE, "secret1");
        assertTrue(App.getUser().isBindWx());
        assertEquals("微信昵称", App.getUser().nickname);
    }
}

/*
 * Checks a password reset by SMS code: from the log-in screen, FindPasswordActivity sends a code
 * to PHONE, takes it with "newpass" and opens MainActivity with that user. The user is then
 * dropped and the login screen, still held, logs in with the new password, which must open
 * MainActivity again.
 */
package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.FindPasswordActivity;
import com.sina.wabei.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new password through the SMS code, from the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The phone whose password is reset; the server records the SMS code sent to it.
     */
    private static final String PHONE = "13800000002";
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();
    }

    @Test
    public void aResetPasswordSignsInAndIsTheOneThatLogsIn() {
        Activity enter = Account.start();
        Account.click(enter, R.id.cv_login);
        Activity login = Account.next();
        assertEquals(LoginActivity.class, login.getClass());
        Account.click(login, R.id.tv_forgot_password);
        Activity find = Account.next();
        assertEquals(FindPasswordActivity.class, find.getClass());
        Account.type(find, R.id.et_phone_editor, PHONE);
        Account.click(find, R.id.tv_send_sms);
        Account.type(find, R.id.et_check_code, Account.smsCode(PHONE));
        Account.type(find, R.id.et_pasd_editor, "newpass");
        Account.click(find, R.id.tv_find_pasd);
        Intent main = Account.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PHONE, App.getUser().mobile);

        // Both the in-memory user and preference 15 are cleared so the next log-in has to go
        // through user_login.
        App.clearUser();
        Preference.setString(15, null);
        // The login activity from before the reset is reused; its fields take the new values.
        Account.type(login, R.id.et_user_name, PHONE);
        Account.type(login, R.id.et_user_pasd, "newpass");
        Account.click(login, R.id.cv_login);
        main = Account.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PHONE, App.getUser().mobile);
    }
}

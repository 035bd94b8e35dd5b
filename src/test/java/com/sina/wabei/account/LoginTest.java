/*
 * Checks phone and password log-in on the screen a new install reaches through the guide, the
 * entry screen and cv_login. The right password finishes the screen with RESULT_OK, opens
 * MainActivity, stores the user and shows login_complete; a wrong password or a short phone keeps
 * the screen open with no user.
 */
package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.LoginActivity;
import com.sina.wabei.util.FileStorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password, from the entry screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();
    }

    private Activity login() {
        Activity enter = Account.start();
        Account.click(enter, R.id.cv_login);
        Activity login = Account.next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    @Test
    public void theRightPasswordStoresTheUserAndOpensMain() {
        Activity login = login();
        Account.type(login, R.id.et_user_name, "13800000001");
        Account.type(login, R.id.et_user_pasd, "123456");
        Account.click(login, R.id.cv_login);
        Intent main = Account.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000001", App.getUser().mobile);
        // After log-in preference 1 holds the server's base URL, and FileStorageUtil has saved
        // object.dat.
        assertEquals(server.baseUrl(), Preference.getString(1));
        assertNotNull(FileStorageUtil.loadObject("object.dat"));
        assertEquals(App.getStr(R.string.login_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAShortPhoneSendsNothing() {
        Activity login = login();
        Account.type(login, R.id.et_user_name, "13800000001");
        Account.type(login, R.id.et_user_pasd, "654321");
        Account.click(login, R.id.cv_login);
        // The refusal comes after the server's reply, so the test waits for any toast before
        // reading it.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(App.getStr(R.string.account_pasd_fail), ShadowToast.getTextOfLatestToast());
        assertNull(App.getUser());
        assertFalse(login.isFinishing());

        // The count before the short phone, so the check below proves no new request went out.
        int sent = server.requestCount("user_login");
        // Ten digits, one short of the eleven above, so the field shows phone_error and nothing is
        // sent.
        Account.type(login, R.id.et_user_name, "1380000000");
        Account.click(login, R.id.cv_login);
        // Idling lets the click's handler run before the field's error is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(App.getStr(R.string.phone_error), ((EditText) login.findViewById(R.id.et_user_name)).getError().toString());
        assertEquals(sent, server.requestCount("user_login"));
    }
}

/*
 * Checks the binding flows against the one local server, which setUp resets so the request counts
 * and SMS codes read below belong to the running test. Each test signs a user in through the app's
 * own request, as the demo account or as a WeChat-only user, then walks screens with Account's
 * helpers: click, wait for the started intent, start it. Results are handed back with
 * receiveResult, confirm to bind and then bind to settings. The WeChat cases install a WeChat
 * package so the app asks WeChat at all; starting the WXEntryActivity intent it sends brings a
 * failure or cancel toast and no login request.
 */
package com.sina.wabei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.dialog.BindWechatDialog;
import com.sina.wabei.ui.BindWxActivity;
import com.sina.wabei.ui.user.BindMentoringRelationshipActivity;
import com.sina.wabei.ui.user.BindPhoneActivity;
import com.sina.wabei.ui.user.ConfirmPhoneActivity;
import com.sina.wabei.widget.BothTextView;
import com.sina.wabei.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Binding a phone and WeChat from settings, WeChat from the WeChat withdraw and the stand-alone screen, a mentor from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    /**
     * The phone bound in the first test; the server records the SMS code it sends here, which
     * Account.smsCode reads back.
     */
    private static final String PHONE = "13712345678";
    /**
     * TestWabeiApplication.server() gives the same instance to every test class, so only the reset
     * in setUp keeps tests apart.
     */
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        server.reset();
        App.clearUser();
    }

    /** A user with WeChat only, as the WeChat quick log-in makes one. */
    private static void signInWechatUser() {
        // The eight wx_login_v2 values, openid and unionid among them; the user made this way has
        // no phone, so the settings mobile row starts at "去绑定".
        Users.signIn("wx_login_v2", "微信用户", "1", "", "CN", "", "", "openid-test", "unionid-test");
    }

    /**
     * A BothTextView row's right-hand label, read from its private rightText field by reflection;
     * tests wait on it because settings fill the rows after a request.
     */
    private static String rightText(Activity activity, int id) {
        return ReflectionHelpers.getField((BothTextView) activity.findViewById(id), "rightText");
    }

    @Test
    public void aBoundPhoneIsStoredInTheUserAndShownInSettings() {
        signInWechatUser();
        Activity settings = Account.settings();
        Await.until(() -> "去绑定".equals(rightText(settings, R.id.bv_user_mobile)));
        Account.click(settings, R.id.bv_user_mobile);
        // The intent is kept so its result can be handed back to settings once the bind screen is
        // done.
        Intent bindIntent = Account.started();
        Activity bind = Account.start(bindIntent);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        Account.type(bind, R.id.mobile_edit, PHONE);
        Account.click(bind, R.id.next_text);
        Intent confirmIntent = Account.started();
        Activity confirm = Account.start(confirmIntent);
        assertEquals(ConfirmPhoneActivity.class, confirm.getClass());
        Account.type(confirm, R.id.et_check_code, Account.smsCode(PHONE));
        Account.click(confirm, R.id.complete_text);
        // The confirm screen finishes only after the server's reply, so the test waits rather than
        // checking at once.
        Await.until(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(PHONE, App.getUser().mobile);
        // Robolectric delivers no result between activities built on their own, so confirm's
        // RESULT_OK is handed to the bind screen, which then finishes.
        shadowOf(bind).receiveResult(confirmIntent, Activity.RESULT_OK, null);
        assertTrue(bind.isFinishing());

        // The bind screen's result goes on to settings, which must then show the new phone in
        // place of "去绑定".
        shadowOf(settings).receiveResult(bindIntent, Activity.RESULT_OK, null);
        Await.until(() -> PHONE.equals(rightText(settings, R.id.bv_user_mobile)));
    }

    @Test
    public void aCancelledWechatSignInBindsNothing() {
        Users.signIn("user_login", "13800000001", "123456");
        Account.installWechat();
        Activity settings = Account.settings();
        Await.until(() -> "去绑定".equals(rightText(settings, R.id.bv_user_wechat)));
        Account.click(settings, R.id.bv_user_wechat);
        Intent answer = Account.started();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Account.start(answer);
        assertEquals(App.getStr(R.string.wx_auth_fail), ShadowToast.getTextOfLatestToast());
        // No user_wechat_login request reached the server, so nothing was bound and the row keeps
        // its label.
        assertEquals(0, server.requestCount("user_wechat_login"));
        assertEquals("去绑定", rightText(settings, R.id.bv_user_wechat));
    }

    @Test
    public void theWechatWithdrawBindDialogTakesTheCancel() {
        Users.signIn("user_login", "13800000001", "123456");
        Account.installWechat();
        App.updateConfig();
        // The config request fills preference 115; the test waits for it before building the user
        // centre whose entrance grid it searches next.
        Await.until(() -> !TextUtils.isEmpty(Preference.getString(115)));
        Activity main = Account.userCentre();
        ViewGroup grid = main.findViewById(R.id.center_entrance_gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.task_name);
            // getText gives a CharSequence, hence contentEquals; the cell named "提现兑换" opens the
            // withdraw hub.
            if ("提现兑换".contentEquals(name.getText())) grid.getChildAt(i).performClick();
        }
        Activity hub = Account.next();
        Account.click(hub, R.id.rl_wechat_pay);
        Activity withdraw = Account.next();
        // Typing waits until the withdraw screen has fetched its config exactly once.
        Await.until(() -> server.requestCount("wechat_withdrawal_config") == 1);
        Account.type(withdraw, R.id.et_account1_editor, "张三");
        Account.click(withdraw, R.id.tv_ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The demo user has no WeChat bound, so confirming the withdraw asks for a bind with this
        // dialog instead.
        assertTrue(dialog instanceof BindWechatDialog);
        dialog.findViewById(R.id.rl_bind).performClick();
        Account.start(Account.started());
        // The WeChat answer must close the dialog as well as show the failure toast.
        assertFalse(dialog.isShowing());
        assertEquals(App.getStr(R.string.wx_auth_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("user_wechat_login"));
    }

    @Test
    public void theStandAloneWechatBindScreenTakesTheCancelToo() {
        Users.signIn("user_login", "13800000001", "123456");
        Account.installWechat();
        Activity bind = Robolectric.buildActivity(BindWxActivity.class).setup().get();
        Account.click(bind, R.id.iv_bind_wx);
        Account.start(Account.started());
        // This screen shows auth_cancel, not the wx_auth_fail of the other screens, and stays
        // open.
        assertEquals(App.getStr(R.string.auth_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aMentorIdIsBoundOnceAndAnUnknownOneIsRefused() {
        Users.signIn("user_login", "13800000001", "123456");
        // The demo user's own id serves as the mentor id the WeChat user binds later.
        String mentor = App.getUser().userid;
        signInWechatUser();
        Activity main = Account.userCentre();
        Account.click(main, R.id.bind_mentoring_relationship);
        Activity bind = Account.next();
        assertEquals(BindMentoringRelationshipActivity.class, bind.getClass());
        Account.type(bind, R.id.id_edit, "999999");
        Account.click(bind, R.id.bind_text);
        Await.until(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        Account.type(bind, R.id.id_edit, mentor);
        Account.click(bind, R.id.bind_text);
        Await.until(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Two requests: the refused "999999" and the accepted mentor id both reached the server.
        assertEquals(2, server.requestCount("bind_master"));
    }
}

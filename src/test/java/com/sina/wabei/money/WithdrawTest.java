/*
 * Exercises the withdraw hub reached from the user centre, its Alipay, phone-credit and WeChat
 * channels, and the withdrawal history, against the local server. Every test resets the server,
 * signs a user in and opens the hub only after the server config has filled preference 115, the
 * preference the hub reads its channels from. The Alipay tests trace the demo balance of 25.5. An
 * 11 debit for the first tier leaves 14.5, and a later 20 tier is then refused on the device. The
 * bind tests check that no withdrawal request is sent when a binding is missing.
 */
package com.sina.wabei.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.wabei.Users;
import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.R;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.UserWithdrawActivity;
import com.sina.wabei.ui.WithdrawalsActivity;
import com.sina.wabei.ui.WithdrawalsByPayActivity;
import com.sina.wabei.ui.WithdrawalsByPhoneActivity;
import com.sina.wabei.ui.WithdrawalsByWechatActivity;
import com.sina.wabei.ui.dialog.BindWechatDialog;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.BindPhoneActivity;
import com.sina.wabei.widget.FixedGridLayout;
import com.sina.wabei.widget.listview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The withdraw hub from the user centre, its three channels and the history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Shared across tests; the reset in setUp is what keeps user_cash counts and the demo balance
     * per test.
     */
    private final LocalServer server = TestWabeiApplication.server();

    @Before
    public void setUp() {
        // Sign-in is left to each test because the phone test needs a different user than the demo
        // one.
        server.reset();
    }

    /** The hub as the user centre opens it, with the channels of the server's config (preference 115). */
    private Activity hub(ActivityController<MainActivity> main) {
        // The config request is asynchronous, so the wait below is needed; opening the hub earlier
        // could show it without its channels.
        App.updateConfig();
        Await.until(() -> !TextUtils.isEmpty(Preference.getString(115)));
        Activity hub = Money.openEntrance(main.get(), "提现兑换");
        assertTrue(hub instanceof WithdrawalsActivity);
        return hub;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void alipayWithinTheBalanceLowersItAndHeadsTheHistory() {
        Users.signInDemo();
        ActivityController<MainActivity> main = Money.userCentre();
        Activity hub = hub(main);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_pay).getVisibility());
        Money.click(hub, R.id.rl_pay);
        Activity pay = Money.next(hub);
        assertTrue(pay instanceof WithdrawalsByPayActivity);
        type(pay, R.id.et_name_editor, "张三");
        type(pay, R.id.et_account1_editor, "zhangsan@example.com");
        type(pay, R.id.et_account2_editor, "zhangsan@example.com");
        // Clicking OK sends user_cash with the preselected tier, and the screen finishes once the
        // server accepts it.
        Money.click(pay, R.id.tv_ok);    // the first tier, 10 (11 of the balance), is preselected
        Await.until(pay::isFinishing);
        assertEquals(App.getStr(R.string.withdraw_pay_send_complete), ShadowToast.getTextOfLatestToast());

        // Cycling the main activity through pause and resume makes it redisplay the balance, which
        // is then expected to read 25.5 - 11 = 14.5.
        main.pause().resume();
        TextView balance = main.get().findViewById(R.id.tv_balance_cold);
        Await.until(() -> "14.5".contentEquals(balance.getText()));

        Money.pause(1100);    // the hub's clicks share one 1 s window (ThrottledClickListener)
        Money.click(hub, R.id.menu_open);
        Activity history = Money.next(hub);
        assertTrue(history instanceof UserWithdrawActivity);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.pl_list)).getRefreshableView();
        // Waiting for more than one row rather than for any adapter avoids reading the list before
        // the history response has filled it.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View first = list.getAdapter().getView(0, null, list);
        // The newest row shows the debited 11.0, not the requested tier of 10.
        assertEquals("11.0", ((TextView) first.findViewById(R.id.tv_cold)).getText().toString());
        assertEquals("支付宝", ((TextView) first.findViewById(R.id.tv_from)).getText().toString());
        // Index 0 of the withdraw_status array is the status expected for a withdrawal that was
        // just made.
        assertEquals(App.getStringArray(R.array.withdraw_status)[0], ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void alipayAboveWhatIsLeftIsRefusedOnTheDevice() {
        Users.signInDemo();
        boolean[] done = new boolean[1];
        // Withdraws 10 straight through RxHttp; both the success and the error callback set the
        // flag, so the wait below ends either way.
        RxHttp.requestWithParams("user_cash", r -> done[0] = true, (c, e) -> done[0] = true, 10, "张三", "zhangsan@example.com");
        Await.until(() -> done[0]);    // an earlier withdrawal: 25.5 - 11 left
        ActivityController<MainActivity> main = Money.userCentre();
        TextView balance = main.get().findViewById(R.id.tv_balance_cold);
        Await.until(() -> "14.5".contentEquals(balance.getText()));
        Activity hub = hub(main);
        Money.click(hub, R.id.rl_pay);
        Activity pay = Money.next(hub);
        type(pay, R.id.et_name_editor, "张三");
        type(pay, R.id.et_account1_editor, "zhangsan@example.com");
        type(pay, R.id.et_account2_editor, "zhangsan@example.com");
        FixedGridLayout tiers = pay.findViewById(R.id.tl_cold);
        // Tier 20 is more than the 14.5 left, so the screen refuses it with gold_short before
        // sending anything, and user_cash stays at the one request made above.
        tiers.getChildAt(1).performClick();    // 20
        Money.click(pay, R.id.tv_ok);
        assertEquals(App.getStr(R.string.gold_short), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requestCount("user_cash"));
    }

    @Test
    public void serverRefusalShowsTheMessageOfItsCode() {
        Users.signInDemo();
        Activity hub = hub(Money.userCentre());
        Money.click(hub, R.id.rl_pay);
        Activity pay = Money.next(hub);
        // A Latin-letter name passes the device checks, so the request reaches the server, whose
        // refusal code maps to the chinese_name_info message.
        type(pay, R.id.et_name_editor, "Zhang San");
        type(pay, R.id.et_account1_editor, "zhangsan@example.com");
        type(pay, R.id.et_account2_editor, "zhangsan@example.com");
        Money.click(pay, R.id.tv_ok);
        Await.until(() -> server.requestCount("user_cash") == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(App.getStr(R.string.chinese_name_info), ShadowToast.getTextOfLatestToast());
        // On a refusal the screen stays open, so the user can correct the name.
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void phoneCreditWithoutABoundPhoneOpensBindPhone() {
        // Signs in through wx_login_v2 with these profile fields, leaving a user with no bound
        // phone, which the phone channel checks first.
        Users.signIn("wx_login_v2", "微信用户", "1", "", "CN", "", "", "openid-money", "unionid-money");
        Activity hub = hub(Money.userCentre());
        Money.click(hub, R.id.rl_phone);
        Activity phone = Money.next(hub);
        assertTrue(phone instanceof WithdrawalsByPhoneActivity);
        Money.click(phone, R.id.tv_ok);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the BindPhone start is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(phone).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void wechatOfAnUnboundUserOpensBindWechatDialog() {
        Users.signInDemo();
        Activity hub = hub(Money.userCentre());
        Money.click(hub, R.id.rl_wechat_pay);
        Activity wechat = Money.next(hub);
        assertTrue(wechat instanceof WithdrawalsByWechatActivity);
        // The WeChat screen fetches its config once on open; the wait lets that response arrive
        // before OK is clicked.
        Await.until(() -> server.requestCount("wechat_withdrawal_config") == 1);
        type(wechat, R.id.et_account1_editor, "张三");
        Money.click(wechat, R.id.tv_ok);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindWechatDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The bind dialog takes the place of the request, so wechat_user_cash is never called.
        assertEquals(0, server.requestCount("wechat_user_cash"));
    }
}

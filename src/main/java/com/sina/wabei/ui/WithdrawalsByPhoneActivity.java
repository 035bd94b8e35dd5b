/*
 * Lets a signed-in user cash out their balance as phone credit: the screen shows a grid of
 * withdrawal tiers, takes a phone number and posts a "phone_cash" request. Tiers come from a JSON
 * list of two-number pairs stored in Preference. The first number of a pair is shown as the title
 * and sent to the server, and the second is checked against the user's balance. onCreate builds
 * the grid inside App.userAction and wires the listeners. The OK button runs beforeWithdraw, which
 * prompts for phone binding when needed; withdraw then checks the balance and the number before
 * withDraw sends the request, with the selected tier index shared through position.
 */
package com.sina.wabei.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestTracker;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.ui.dialog.BindWechatDialog;
import com.sina.wabei.ui.user.BindPhoneActivity;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.SessionManager;
import com.sina.wabei.util.SpanUtils;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.FixedGridLayout;
import com.tencent.mm.sdk.openapi.SendAuth;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

@TitleBarActivity.ToolBar(title = R.string.phone_withdrawals)
public class WithdrawalsByPhoneActivity extends TitleBarActivity {
    @BindView(R.id.tv_ok)
    CardTextView mOk;
    @BindView(R.id.et_phone_editor)
    EditText mPhoneEditor;
    @BindView(R.id.tl_cold)
    FixedGridLayout mTabLayout;
    private Unbinder unbinder;
    @BindView(R.id.rl_bind_phone)
    View bindPhone;

    /**
     * Index of the selected tier in alipayList. It starts at 0 and changes only when the grid
     * reports a non-negative position, so withdraw and withDraw read tier 0 until the user picks
     * another.
     */
    private int position;
    /**
     * Tier pairs parsed from JSON; each float[] is expected to hold two values: the amount shown
     * and sent, then the amount checked against the balance.
     */
    private ArrayList<float[]> alipayList;
    private MyProgressDialog dialog;
    private BindWechatDialog bindWechatDialog;
    WeixinImpl mTencentWx;

    /**
     * Created on the first tap by an unbound user and reused afterwards, so repeated taps show one
     * dialog instead of stacking several.
     */
    private AlertDialog mAlertDialog;

    /**
     * Request code passed to BindPhoneActivity from both the bind row and the bind dialog.
     */
    private int bindPhoneRequestCode = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_withdrawals);
        unbinder = ButterKnife.bind(this);

        dialog = new MyProgressDialog(this, R.string.commiting);

        // Prefills the number saved under key 48, which withDraw writes after a successful
        // request.
        mPhoneEditor.setText(Preference.getString(48));
        // When key 41 holds nothing, the stored list falls back to the same four default tiers.
        alipayList = JsonUtil.fromJsonList(
                Preference.getString(41
                , "[[\"10\",\"10\"],[\"30\",\"29.90\"],[\"50\",\"49.87\"],[\"100\",\"99.69\"]]")
                , float[].class);

        /**
         * 列表为空或少于三项时使用默认档位
         */
        if (alipayList == null || alipayList.isEmpty() || 3 > alipayList.size()) {
            // A fresh list replaces the parsed one, which may be null at this point.
            alipayList = new ArrayList<>();
            alipayList.addAll(JsonUtil.fromJsonList("[[\"10\",\"10\"],[\"30\",\"29.90\"],[\"50\",\"49.87\"],[\"100\",\"99.69\"]]"
                    , float[].class));
        }

        // WeChat auth client; only bindWx uses it.
        mTencentWx = (WeixinImpl) AuthorizeManager.get().getInstance(this, WeixinImpl.class
                , ShareConstants.DEFAULT_WX_ID, true);

        // Everything that needs the user's balance runs inside this callback, so the grid, the OK
        // button and the bind row get their listeners only once user info arrives.
        App.userAction(info -> {
            final float money = info.money;
            TextView goldValueTextView = (TextView) findViewById(R.id.tv_gold_value);
            goldValueTextView.setText(App.getStr(R.string.withdrawals_phone_value, money));
            // Colours and enlarges the amount inside the formatted label by matching the text
            // built from money plus "元".
            SpanUtils.setColoredText(goldValueTextView, App.getResourcesColor(R.color.holo_red_light), true, money + "元");
            SpanUtils.setRelativeSize(goldValueTextView, 1.2f, money);

            // Builds one grid cell per tier and preselects tier 0 if the balance covers it.
            addToldValue(alipayList, money, 0);

            mTabLayout.setOnSelectListener((linePosition, goldStr) -> {
                if (linePosition >= 0) {
                    // Checks the tier's second value. A balance that is too small only shows a
                    // toast and the position is still stored, so withdraw must repeat the check.
                    final float chooseMoney = getGoldValueByLocal(alipayList, linePosition);
                    if (money < chooseMoney) {
                        ToastUtils.showMessage(App.getStr(R.string.money_phone_so_little, chooseMoney));
                    }
                    position = linePosition;
                }
            });

            mOk.setOnClickListener((V) -> beforeWithdraw());

            bindPhone.setOnClickListener((V) ->
                    startActivityForResult(BindPhoneActivity.getIntent(this, info.nickname, info.avatar, ""), bindPhoneRequestCode));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a leftover WeChat bind dialog when the screen returns to the front.
        if (bindWechatDialog != null && bindWechatDialog.isShowing()) {
            bindWechatDialog.dismiss();
        }
    }

    private void beforeWithdraw() {
        // Fetches current user info. Unbound accounts get the bind prompt and nothing is sent;
        // bound ones continue with total_money as the balance.
        App.userAction(userInfo -> {
            if (!userInfo.isBindMobile()) {
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog.Builder(this)
                            .setCancelable(true)
                            .setMessage("话费提现需要先绑定手机号")
                            .setPositiveButton("绑定", (dialog1, which) -> {
                                dialog1.dismiss();
                                startActivityForResult(BindPhoneActivity.getIntent(this, userInfo.nickname, userInfo.avatar, ""), bindPhoneRequestCode);
                            })
                            .setNegativeButton("暂不", (dialog1, which) -> dialog1.dismiss())
                            .create();
                }
                // Avoids calling show on a dialog that is already on screen.
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
            } else {
                withdraw(userInfo.total_money);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 0 retries the withdrawal, using the cached
        // user's total_money.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    withdraw(App.getUser().total_money);
                    break;
            }
        }
    }

    private void withdraw(float money) {
        // Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9, since
        // matches() must cover the whole text.
        final Pattern p = Pattern.compile("(1(3|4|5|6|7|8|9)\\d{9})");
        final float server_money = getGoldValueByLocal(alipayList, position);
        // Example: with the default tiers, position 2 needs a balance of at least 49.87; a balance
        // of 49.5 shows the gold_short toast and stops here.
        if (money < server_money) {
            ToastUtils.showToastRes(R.string.gold_short);
            return;
        }

        // Wraps the current text in a one-item Observable. The subscriber runs once with it, and
        // any thrown error is only printed.
        Observable.just(mPhoneEditor.getText())
                .first()
                .subscribe(e -> {
                            if (TextUtils.isEmpty(e)) {
                                mPhoneEditor.setError(App.getStr(R.string.phone_empty));
                                return;
                            } else if (11 > e.length()) {
                                mPhoneEditor.setError(App.getStr(R.string.phone_error));
                                return;
                            } else {
                                Matcher match = p.matcher(e);
                                if (match.matches()) {
                                    // Only a number that passes every check reaches the network
                                    // request.
                                    withDraw(alipayList);
                                } else {
                                    mPhoneEditor.setError(App.getStr(R.string.phone_error));
                                    return;
                                }
                            }
                        }
                        , Throwable::printStackTrace);
    }

    /**
     * 本地使用列表中每项的第二个数字
     */
    private float getGoldValueByLocal(ArrayList<float[]> list, int lineposition) {
        // Returns 0 for a negative position, or when the pair is missing or does not hold two
        // values.
        float value = 0;
        if (lineposition >= 0) {
            try {
                // An index past the end of the list makes list.get throw, and the catch below
                // supplies the value.
                if (list != null || list.size() > lineposition) {
                    float[] goldValue = list.get(lineposition);
                    if (goldValue != null && goldValue.length == 2) {
                        value = goldValue[1];
                    }
                }
            } catch (Exception e) {
                // 列表为空或越界时退回默认档位
                if (lineposition < 4) {
                    // Example: position 3 with a short list yields 99.69; positions 4 and above
                    // stay 0.
                    float[] getList = {10.0f, 29.9f, 49.87f, 99.69f};
                    value = getList[lineposition];
                }
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 传递给服务器需要截取列表第一个数字
     */
    private float getGoldValueByServer(ArrayList<float[]> list, int lineposition) {
        // Mirrors getGoldValueByLocal but reads the first value of the pair, which becomes the
        // phone_cash amount. For example, default tier 1 gives 30 here and 29.90 locally.
        float value = 0;
        if (lineposition >= 0) {
            try {
                if (list != null || list.size() > lineposition) {
                    float[] goldValue = list.get(lineposition);
                    if (goldValue != null && goldValue.length == 2) {
                        value = goldValue[0];
                    }
                }
            } catch (Exception e) {
                // 列表为空或越界时退回默认档位
                if (lineposition < 4) {
                    float[] getList = {10.0f, 30.0f, 50.0f, 100.0f};
                    value = getList[lineposition];
                }
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取列表项的第一个值作为标题
     */
    private float getGoldTitle(float[] goldValue, int lineposition) {
        // A missing or wrong-length pair yields 0; the catch only matters if reading the pair
        // throws.
        float value = 0;
        try {
            if (goldValue != null && goldValue.length == 2) {
                value = goldValue[0];
            }
        } catch (Exception e) {
            if (lineposition < 4) {
                float[] getList = {10.0f, 30.0f, 50.0f, 100.0f};
                value = getList[lineposition];
            }
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 獲取服務器传递的list中的第二个
     */
    private float getGoldValue(float[] goldValue, int lineposition) {
        // Performs the same lookup as getGoldTitle on the second value, which labels the cell's
        // flag and decides the preselection.
        float value = 0;
        try {
            if (goldValue != null && goldValue.length == 2) {
                value = goldValue[1];
            }
        } catch (Exception e) {
            if (lineposition < 4) {
                float[] getList = {10.0f, 29.9f, 49.87f, 99.69f};
                value = getList[lineposition];
            }
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Inflates one cell per pair and labels it with the first value. Cells are added in list
     * order, so a cell's grid position equals its index in list, and getGoldValueByLocal and
     * getGoldValueByServer rely on that.
     */
    private void addToldValue(ArrayList<float[]> list, float money, int index) {
        for (int i = 0; i < list.size(); i++) {
            LinearLayout mGoldView = (LinearLayout) View.inflate(this, R.layout.withdrawals_text_item, null);
            final float mGoldTitle = getGoldTitle(list.get(i), i);
            final float mGoldMoney = getGoldValue(list.get(i), i);
            ((TextView) mGoldView.findViewById(R.id.tv_gold_value)).setText(App.getStr(R.string.gold_value, StringUtils.trimTrailingZeros(mGoldTitle + "")));
            final TextView mtv_flag = (TextView) mGoldView.findViewById(R.id.tv_gold_flag);
            // Example: default tier [10, 10] gets the gold_value2 flag, while [50, 49.87] gets
            // gold_value1 showing 49.87.
            if (mGoldTitle == mGoldMoney) {
                mtv_flag.setText(App.getStr(R.string.gold_value2));
                mtv_flag.setVisibility(View.VISIBLE);
            } else {
                mtv_flag.setText(App.getStr(R.string.gold_value1, StringUtils.trimTrailingZeros(mGoldMoney + "")));
                mtv_flag.setVisibility(View.VISIBLE);
            }
            mTabLayout.addView(mGoldView);
            // Only the cell at index is preselected, and only if the balance covers its second
            // value; otherwise no cell starts selected.
            if (i == index && mGoldMoney <= money) {
                mTabLayout.setSelectPosition(index);
            }
        }
    }

    /**
     * Shows the progress dialog and posts the phone_cash request with the selected tier's first
     * value and the entered number.
     */
    public void withDraw(ArrayList<float[]> list) {
        dialog.show();
        RxHttp.requestWithParams("phone_cash"
                , responseData -> {
                    // The callbacks can arrive after the screen closes; checking isDestory() keeps
                    // them away from the dialog that onDestroy clears.
                    if (!isDestory()) {
                        dialog.dismiss();
                        ToastUtils.showPromptRes(R.string.withdraw_phone_send_complete);
                        // The number is saved only after success, so onCreate prefills the last
                        // number that went through.
                        Preference.setString(48, mPhoneEditor.getText().toString());
                        finish();
                    }
                }
                , (toast, apiException) -> {
                    if (!isDestory()) {
                        dialog.dismiss();
                        // Two server error codes get their own message resources; any other error
                        // falls back to withdraw_phone_fail.
                        new RequestTracker.Builder(R.string.withdraw_phone_fail, apiException)
                                .addTag(R.string.mobileNum_not_support, 201003)
                                .addTag(R.string.not_sufficient_funds, 201022)
                                .dismiss();
                    }
                }
                , getGoldValueByServer(list, position)
                , mPhoneEditor.getText());
    }

    private void bindWx() {
        ToastUtils.showToastRes(R.string.open_wxing);
        // The listener is set before authorize starts, so the result of that sign-in reaches it.
        mTencentWx.setAuthListener(new AuthListener<SendAuth.Resp>() {
            @Override
            public void onComplete(SendAuth.Resp accessToken) {
                if (accessToken != null) {
                    com.sina.wabei.util.Logger.recordInfoEvent(this, "微信授权成功,根据授权信息绑定用户");
                    // Sends the WeChat token with "binding". On success it sets flag 109, stores
                    // the session from the "items" field of the response's url map, and reports
                    // whether a user is now cached.
                    mTencentWx.bindAccount(false, wxauthInfo -> {
                    }, responseData -> {
                        if (responseData.success) {
                            Preference.setBoolean(109, true);
                            String result = (String) JsonUtil.toMap(responseData.url).get("items");
                            if (!TextUtils.isEmpty(result)) {
                                SessionManager.getInstance().saveSession(result);
                            } else {
                                Logger.d("bindWx onComplete bindAccount error");
                            }
                            if (App.getUser() != null) {
                                ToastUtils.showPrompt("绑定成功");
                            } else {
                                ToastUtils.showToastRes(R.string.login_fail);
                            }
                        } else {
                            // A failed bind turns the status code into a message through
                            // bindErrorInfo.
                            bindErrorInfo(R.string.wx_bind_faile, responseData.status);
                        }
                    }, (toast, apiException) -> Logger.e(apiException, "bindWx onComplete bindAccount error"), accessToken, "binding");
                } else {
                    ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
                }
            }

            @Override
            public void onFail(boolean flag, Exception exception) {
                ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
            }
        });
        mTencentWx.authorize(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing and clearing the dialog here keeps it from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Maps three status codes to their own feedback and shows the caller's message for any other.
     * The dialog case goes through runOnUiThread so it can be called from a callback off the UI
     * thread.
     */
    final void bindErrorInfo(@StringRes int toast, int errorCode) {
        switch (errorCode) {
            case 200308:
                ToastUtils.showToastRes(R.string.already_bind);
                break;
            case 200309:
                ToastUtils.showToastRes(R.string.other_bind);
                break;
            case 200345:
                runOnUiThread(() -> new AlertDialog.Builder(this)
                        .setTitle(R.string.repeat_bind_info)
                        .setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss()).show());
                break;
            default:
                ToastUtils.showToastRes(toast);
                break;
        }
    }
}

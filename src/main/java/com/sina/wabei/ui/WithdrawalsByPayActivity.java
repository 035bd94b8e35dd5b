/*
 * Lets the user cash out their balance by picking one of several amount tabs and entering a payee
 * name and account. onCreate prefills the name and account from Preference and loads the amount
 * table. Once App.userAction delivers the user's info, it builds the tabs and wires the tab,
 * confirm and bind-phone listeners. Confirm fetches the user again, checks the total against the
 * selected tab and validates the fields, and withDraw then sends the request. Each amount entry is
 * a pair: the first number is the tab title and the amount sent, and the second is what the
 * balance must cover.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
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
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.SessionManager;
import com.sina.wabei.util.SpanUtils;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.FixedGridLayout;

import com.tencent.mm.sdk.openapi.SendAuth;

import java.util.ArrayList;

import rx.Observable;

/**
 * 提现界面
 */

@TitleBarActivity.ToolBar(title = R.string.pay_withdrawals)
public class WithdrawalsByPayActivity extends TitleBarActivity {

    @BindView(R.id.et_name_editor)
    EditText mNameEditor;

    @BindView(R.id.et_account1_editor)
    EditText mAccount1Editor;

    @BindView(R.id.ll_account2)
    LinearLayout mAccount2Layout;

    @BindView(R.id.et_account2_editor)
    EditText mAccount2Editor;

    @BindView(R.id.tl_cold)
    FixedGridLayout mTabLayout;

    @BindView(R.id.tv_ok)
    CardTextView mOk;

    @BindView(R.id.tv_withdrawals_des)
    TextView withdrawalsDes;

    WeixinImpl mTencentWx;
    private AlertDialog mAlertDialog;
    private Unbinder unbinder;

    @BindView(R.id.rl_bind_phone)
    View bindPhone;
    /**
     * Request code passed when starting BindPhoneActivity from the bind-phone row.
     */
    private int bindPhoneRequestCode = 2001;
    /**
     * Index of the selected amount tab; it starts at 0, which is the only tab addToldValue
     * preselects.
     */
    private int position;
    /**
     * Amount table, one two-number pair per tab, read from JSON in onCreate and indexed by
     * position.
     */
    private ArrayList<float[]> alipayList;
    private MyProgressDialog dialog;
    private BindWechatDialog bindWechatDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_withdrawals);
        unbinder = ButterKnife.bind(this);
        dialog = new MyProgressDialog(this, R.string.commiting);

        // The name and account stored under these keys are written by withDraw after a successful
        // request, so a repeat visit starts prefilled.
        mNameEditor.setText(Preference.getString(24));
        String account1Value=Preference.getString(25);
        // With no saved account the confirmation field is shown, so the account must be typed
        // twice; a saved account is filled in and needs no confirmation.
        if (TextUtils.isEmpty(account1Value)) {
            mAccount2Layout.setVisibility(View.VISIBLE);
        } else {
            mAccount1Editor.setText(account1Value);
            mAccount2Layout.setVisibility(View.GONE);
        }

        // The stored description is rendered as HTML and is empty when nothing is stored.
        withdrawalsDes.setText(Html.fromHtml(Preference.getString(46, "")));

        // The default holds four pairs; the first pair differs (10 and 11) and the rest are equal.
        String alipayArray = Preference.getString(42, "[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]");
        alipayList = JsonUtil.fromJsonList(alipayArray, float[].class);
        // A stored table that fails to parse or has fewer than three entries is replaced by the
        // default; for example, a two-entry table yields the four default tabs.
        if (alipayList == null || alipayList.isEmpty() || 3 > alipayList.size()) {
            alipayList = new ArrayList<>();
            alipayList.addAll(JsonUtil.fromJsonList("[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]", float[].class));
        }

        //控制第二个输入框是否显示
        RxTextView.textChanges(mAccount1Editor).map(charSequence -> {
            // textChanges emits the current text as soon as it is subscribed and again on every
            // edit, so the visibility is set right away.
            return mAccount1Editor.getText().toString();
        }).subscribe(currentAccount1 -> {
            // The confirmation stays hidden only while the text equals the saved non-empty
            // account; with "abc" saved, typing "abd" shows it and restoring "abc" hides it.
            if (!TextUtils.isEmpty(account1Value) && StringUtils.equalsSafely(account1Value, currentAccount1)) {
                mAccount2Layout.setVisibility(View.GONE);
            } else {
                mAccount2Layout.setVisibility(View.VISIBLE);
            }
        }, throwable -> com.orhanobut.logger.Logger.e(throwable, ""));

        // The WeChat handle is obtained here so bindWx can attach its listener and start
        // authorization.
        mTencentWx = (WeixinImpl) AuthorizeManager.get().getInstance(this, WeixinImpl.class, ShareConstants.DEFAULT_WX_ID, true);

        // Tabs, selection handling and the confirm and bind-phone clicks are all set up inside
        // this callback, so they do nothing until the user info arrives.
        App.userAction(info -> {
            float money = info.money;
            TextView view = (TextView) findViewById(R.id.tv_gold_value);
            view.setText(App.getStr(R.string.withdrawals_pay_value, money));
            // Colors the "元" amount red and enlarges it by 1.2.
            SpanUtils.setColoredText(view, App.getResourcesColor(R.color.holo_red_light), true, money + "元");
            SpanUtils.setRelativeSize(view, 1.2f, money);

            // Builds every tab; the first one is preselected only if its required amount is
            // covered by money.
            addToldValue(alipayList, money, 0);

            mTabLayout.setOnSelectListener((i, previousPosition) -> {
                // Negative indexes are ignored. An unaffordable tab still becomes the selection
                // after the warning, and withdraw rejects it later.
                if (i >= 0) {
                    float gold = getGoldValueByLocal(alipayList, i);
                    if (money < gold) {
                        ToastUtils.showMessage(App.getStr(R.string.money_pay_so_little, gold));
                    }
                    position = i;
                }
            });

            mOk.setOnClickListener(v -> {
                // beforeWithdraw fetches the user again and checks total_money, not the money
                // value shown above.
                beforeWithdraw();
            });

            bindPhone.setOnClickListener(v -> {
                startActivityForResult(BindPhoneActivity.getIntent(this, info.nickname, info.avatar, ""), bindPhoneRequestCode);
            });
        });
    }

    /**
     * Compares the total with the second number of the selected pair; with the default table, tab
     * 0 needs 11, so a total of 10.5 shows gold_short and stops.
     */
    private void withdraw(float total_money) {
        float selectgold = getGoldValueByLocal(alipayList, position);
        if (total_money < selectgold) {
            ToastUtils.showToastRes(R.string.gold_short);
        } else {
            // Observable.just emits the current Editable once and synchronously, so each
            // subscription below runs at once on the text as it is now.
            Observable<Editable> nameObservable = Observable.just(mNameEditor.getText());
            Observable<Editable> account1Observable = Observable.just(mAccount1Editor.getText());
            Observable<Editable> account2Observable = Observable.just(mAccount2Editor.getText());

            Observable<Boolean> nameEmptyObservable = nameObservable.map(editable -> {
                return !TextUtils.isEmpty(editable);
            });

            Observable<Boolean> account1EmptyObservable = account1Observable.map(editable -> {
                return !TextUtils.isEmpty(editable);
            });

            Observable<Boolean> tigerAccount2EmptyObservable = account2Observable.map(editable -> {

                // The confirmation field only has to be non-empty while it is visible.
                return mAccount2Layout.getVisibility() == View.GONE || (mAccount2Layout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(editable));
            });

            Observable<Boolean> accountequalEmptyObservable = Observable.combineLatest(account1Observable, account2Observable, (a, b) -> {
                // While visible, the confirmation must match the account exactly as text.
                return mAccount2Layout.getVisibility() == View.GONE || (mAccount2Layout.getVisibility() == View.VISIBLE && a.toString().equals(b.toString()));
            });

            // These three subscriptions only put error hints on the offending editors; they do not
            // decide whether the request is sent.
            accountequalEmptyObservable.subscribe(isNotEquel -> {
                if (!isNotEquel) {
                    mAccount2Editor.setError(App.getStr(R.string.account_not_same));
                }
            });

            nameEmptyObservable.subscribe(isEmpty -> {
                if (!isEmpty) {
                    mNameEditor.setError(App.getStr(R.string.alpay_name_empty));
                }
            });

            account1Observable.subscribe(editable -> {
                if (TextUtils.isEmpty(editable)) {
                    mAccount1Editor.setError(App.getStr(R.string.account_empty));
                }
            });

            // Every source emits a single value, so combineLatest yields one result and first()
            // takes it; withDraw runs only if all four checks pass.
            Observable.combineLatest(nameEmptyObservable, account1EmptyObservable, tigerAccount2EmptyObservable, accountequalEmptyObservable,
                    (nameEmpty, account1Empty, account2Empty, equel) -> nameEmpty && account1Empty && account2Empty && equel)
                    .first().subscribe(valid -> {
                if (valid) {
                    withDraw(alipayList);
                }
            }, throwable -> com.orhanobut.logger.Logger.e(throwable, ""));
        }
    }

    /**
     * Refreshes the user info first so the balance check sees the current total_money.
     */
    private void beforeWithdraw() {
        App.userAction(info -> {
            withdraw(info.total_money);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled: it reruns withdraw using the cached user's total_money.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    withdraw(App.getUser().total_money);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A bind dialog still showing when the screen comes back is dismissed.
        if (bindWechatDialog != null && bindWechatDialog.isShowing()) {
            bindWechatDialog.dismiss();
        }

    }

    /**
     * The listener is set before authorize so the authorization response reaches it.
     */
    private void bindWx() {
        ToastUtils.showToastRes(R.string.open_wxing);
        mTencentWx.setAuthListener(new AuthListener<SendAuth.Resp>() {
            @Override
            public void onComplete(SendAuth.Resp data) {
                // A null response is treated like a failed authorization.
                if (data != null) {
                    Logger.recordInfoEvent(this, "微信授权成功,根据授权信息绑定用户");
                    //绑定账户
                    mTencentWx.bindAccount(false, wxAuthInfo -> {
                        },
                        result -> {
                            if (result.success) {
                                // On success the flag under 109 is set and the session string
                                // stored under "items" in result.url (parsed as JSON) is saved; an
                                // empty string is only logged.
                                Preference.setBoolean(109, true);
                                String sessionStr = (String) JsonUtil.toMap(result.url).get("items");
                                if (!TextUtils.isEmpty(sessionStr)) {
                                    SessionManager.getInstance().saveSession(sessionStr);
                                } else {
                                    com.orhanobut.logger.Logger.d("bindWx onComplete bindAccount error");
                                }
                                if (App.getUser() != null) {
                                    ToastUtils.showPrompt("绑定成功");
                                } else {
                                    ToastUtils.showToastRes(R.string.login_fail);
                                }

                            } else {
                                // Any non-success status is passed with the generic message to
                                // bindErrorInfo.
                                bindErrorInfo(R.string.wx_bind_faile, result.status);
                            }
                        }
                        , (e, error) -> com.orhanobut.logger.Logger.e(error, "bindWx onComplete bindAccount error"), data, "binding");
                } else {
                    ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
                }
            }

            @Override
            public void onFail(boolean isUserCancel, Exception e) {
                ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
            }
        });
        mTencentWx.authorize(this);
    }

    /**
     * Returns the second number of the pair at pos, or 0 for a negative pos or an entry that is
     * null or not a pair. If the lookup throws, for example pos past the list end, pos 0 to 3 fall
     * back to 11, 30, 50, 100 and higher pos give 0.
     */
    private float getGoldValueByLocal(ArrayList<float[]> gold_array, int pos) {
        float goldValue = 0f;
        if (pos >= 0) {
            try {
                if (gold_array != null || gold_array.size() > pos) {
                    float[] goldContext = gold_array.get(pos);
                    if (goldContext != null && goldContext.length == 2) {
                        goldValue = goldContext[1];
                    }
                }
            } catch (Exception e) {
                if (pos < 4) {
                    float goldValue1[] = {11, 30, 50, 100};
                    goldValue = goldValue1[pos];
                }
                e.printStackTrace();
            }
        }
        return goldValue;
    }

    /**
     * Same lookup as getGoldValueByLocal but on the first number, with fallbacks 10, 30, 50, 100;
     * withDraw sends this value as the amount.
     */
    private float getGoldValueByServer(ArrayList<float[]> gold_array, int pos) {
        float goldValue = 0f;
        if (pos >= 0) {
            try {
                if (gold_array != null || gold_array.size() > pos) {
                    float[] goldContext = gold_array.get(pos);
                    if (goldContext != null && goldContext.length == 2) {
                        goldValue = goldContext[0];
                    }
                }
            } catch (Exception e) {
                if (pos < 4) {
                    float goldValue1[] = {10, 30, 50, 100};
                    goldValue = goldValue1[pos];
                }
                e.printStackTrace();
            }
        }
        return goldValue;
    }

    /**
     * First number of a pair, shown as the tab title; a null or non-pair entry gives 0.
     */
    private float getGoldTitle(float[] goldContext, int pos) {
        float goldValue = 0f;
        try {
            if (null == goldContext || goldContext.length != 2) {
                return goldValue;
            }
            goldValue = goldContext[0];
        } catch (Exception e) {
            if (pos < 4) {
                float goldValue1[] = {10, 30, 50, 100};
                goldValue = goldValue1[pos];
            }
            e.printStackTrace();
        }
        return goldValue;
    }

    /**
     * Second number of a pair, the amount the balance must cover; a null or non-pair entry gives
     * 0.
     */
    private float getGoldValue(float[] goldContext, int pos) {
        float goldValue = 0f;
        try {
            if (null == goldContext || goldContext.length != 2) {
                return goldValue;
            }
            goldValue = goldContext[1];
        } catch (Exception e) {
            if (pos < 4) {
                float goldValue1[] = {11, 30, 50, 100};
                goldValue = goldValue1[pos];
            }
            e.printStackTrace();
        }
        return goldValue;
    }

    /**
     * Inflates and appends one tab per pair, in list order, so tab indexes match positions in
     * gold_array.
     */
    private void addToldValue(ArrayList<float[]> gold_array, float myGoldValue, int localSelectedPos) {
        for (int pos = 0; pos < gold_array.size(); pos++) {
            LinearLayout inflate = (LinearLayout) View.inflate(this, R.layout.withdrawals_text_item, null);
            float goldTitle = getGoldTitle(gold_array.get(pos), pos);
            float goldValue = getGoldValue(gold_array.get(pos), pos);
            TextView title = (TextView) inflate.findViewById(R.id.tv_gold_value);
            ((TextView) title).setText(App.getStr(R.string.gold_value, StringUtils.trimTrailingZeros(goldTitle + "")));
            title = (TextView) inflate.findViewById(R.id.tv_gold_flag);
            // The extra label shows the second number only when it differs from the title; the
            // default pair 10 and 11 shows it, while 20 and 20 hides it.
            if (goldTitle != goldValue) {
                ((TextView) title).setText(App.getStr(R.string.gold_value1, StringUtils.trimTrailingZeros(goldValue + "")));
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            mTabLayout.addView(inflate);
            // The requested tab is preselected only when myGoldValue covers its required amount;
            // otherwise nothing is selected.
            if (pos == localSelectedPos && goldValue <= myGoldValue) {
                mTabLayout.setSelectPosition(localSelectedPos);
            }
        }
    }

    /**
     * Sends "user_cash" with the first number of the selected pair, the name and the account, and
     * shows the progress dialog until a callback arrives.
     */
    public void withDraw(ArrayList<float[]> gold_array) {
        dialog.show();
        RxHttp.requestWithParams("user_cash", responseData -> {
            // Both callbacks skip the UI work once the activity is destroyed, since onDestroy has
            // already dismissed and cleared the dialog.
            if (!isDestory()) {
                dialog.dismiss();
                // These values are read back in onCreate to prefill the form and hide the
                // confirmation field.
                Preference.setString(24, mNameEditor.getText().toString());
                Preference.setString(25, mAccount1Editor.getText().toString());
                ToastUtils.showPromptRes(R.string.withdraw_pay_send_complete);
                finish();
            }
        }, (isException, e) -> {
            if (!isDestory()) {
                dialog.dismiss();
                // Built with the generic failure message and the error, plus tags pairing specific
                // messages with server error codes.
                new RequestTracker.Builder(R.string.withdraw_pay_fail, e)
                        .addTag(R.string.payee_name_empty, 201016)
                        .addTag(R.string.chinese_name_info, 201017)
                        .addTag(R.string.payee_name_len_error, 201018)
                        .addTag(R.string.alipay_account_empty, 201019)
                        .addTag(R.string.mobileNum_not_support, 201003)
                        .addTag(R.string.not_sufficient_funds, 201022).dismiss();
            }
        }, getGoldValueByServer(gold_array, position), mNameEditor.getText(), mAccount1Editor.getText());
    }

    /**
     * Three binding status codes get their own message and any other status shows msg. 200345
     * opens a dialog through runOnUiThread so it is built on the main thread whichever thread
     * calls this.
     */
    final void bindErrorInfo(@StringRes int msg, int error) {
        switch (error) {
            case 200308:
                ToastUtils.showToastRes(R.string.already_bind);
                break;
            case 200309:
                ToastUtils.showToastRes(R.string.other_bind);
                break;
            case 200345:
                runOnUiThread(() -> {
                    new AlertDialog.Builder(this).setTitle(R.string.repeat_bind_info).setPositiveButton(R.string.i_know, (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
                });
                break;
            default:
                ToastUtils.showToastRes(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed and cleared before super.onDestroy() so it does not
        // stay attached to the closing window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

}

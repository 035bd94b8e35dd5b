/*
 * Runs a sign-up screen that either registers a new account by phone or, when started with a
 * WeChat auth extra, binds a phone to that WeChat account. onCreate picks the mode and sets
 * getCodeType, isBinding, the progress text and the button label, which later steps rely on. The
 * phone field enables the SMS button, which starts a 90-second countdown and requests a code
 * through getSms. The commit button checks all three fields, then calls register or bindPhone.
 * onDestroy dismisses the progress dialog and cancels the countdown.
 */
package com.sina.wabei.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.WxAuthInfo;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ToastUtils;

import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@TitleBarActivity.ToolBar(title = R.string.user_register)
public class RegistActivity extends TitleBarActivity {

    @BindView(R.id.et_phone_editor)
    EditText mPhoneEditor;
    @BindView(R.id.et_check_code)
    EditText mCheckCodeEditor;
    @BindView(R.id.et_pwd)
    EditText mPasdEditor;
    @BindView(R.id.et_recommend_user)
    EditText mRecommentEditor;
    @BindView(R.id.tv_send_sms)
    TextView mSendSms;
    @BindView(R.id.tv_register)
    TextView mCommit;
    /**
     * The binding is kept, but no code shown here calls unbind on it.
     */
    private Unbinder unbinder;
    CountDownTimer mTimer;
    private MyProgressDialog dialog;

    /**
     * Sent with every SMS request as the second argument of getSmsCode, either "register" or
     * "binding", fixed once in onCreate.
     */
    private String getCodeType;
    private boolean isBinding;
    /**
     * Non-null only in binding mode; bindPhone reads openid, nickname and headimgurl from it
     * without a null check, which holds because bindPhone is called only when isBinding is true.
     */
    private WxAuthInfo mWxAuthInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        // getParcelableExtra returns null when the extra is absent, so a plain launch falls into
        // registration mode.
        mWxAuthInfo = getIntent().getParcelableExtra("wxAuthInfo");
        isBinding = mWxAuthInfo != null;
        dialog = new MyProgressDialog(this);
        if (isBinding) {
            dialog.setProgressInfo(R.string.binding_user_loading);
            mCommit.setText(App.getStr(R.string.confirmation_binding));
            getCodeType = "binding";
        } else {
            dialog.setProgressInfo(R.string.regist_user_loading);
            mCommit.setText(App.getStr(R.string.confirmation_register));
            getCodeType = "register";
        }
        // 90000 ms in total, ticking every 1000 ms; onTick shows whole seconds left, so 45300 ms
        // left displays 45.
        mTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendSms.setText(App.getStr(R.string.re_send_sms_value, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Only the natural end of the countdown re-enables the button; cancel() does not
                // call onFinish, so getSms and register restore the label themselves.
                mSendSms.setText(R.string.get_sms_code);
                mSendSms.setEnabled(true);
            }
        };
        // Starts disabled so nothing can be sent before the phone field holds at least 11
        // characters.
        mSendSms.setEnabled(false);
        // Every edit re-evaluates the length: a 10-character entry keeps the button disabled, and
        // 11 or more enables it.
        RxTextView.textChanges(mPhoneEditor).map(textViewTextChangeEvent -> mPhoneEditor.getText()).subscribe(editable ->
                mSendSms.setEnabled(!TextUtils.isEmpty(editable) && 11 <= editable.length()),
                throwable -> com.orhanobut.logger.Logger.e(throwable, ""));
        // Wraps the field's Editable object taken here; both click handlers reuse this one
        // observable and do not call getText again.
        Observable<Editable> phoneText = Observable.just(mPhoneEditor.getText());
        mSendSms.setOnClickListener(v ->
                phoneText.subscribe(s -> {
                            if (TextUtils.isEmpty(s)) {
                                mPhoneEditor.setError(App.getStr(R.string.phone_empty));
                            } else if (11 > s.length()) {
                                mPhoneEditor.setError(App.getStr(R.string.phone_error));
                            } else {
                                // The countdown and disabling happen before the request returns;
                                // getSms undoes both if the server reports an error or the call
                                // fails.
                                mTimer.start();
                                v.setEnabled(false);
                                getSms();
                            }
                        }, throwable -> com.orhanobut.logger.Logger.e(throwable, "")
                )
        );
        // Mobile number: "1", a digit from 3 to 9, then nine more digits
        Pattern pattern = Pattern.compile("(1(3|4|5|6|7|8|9)\\d{9})");
        // Each field is checked in its own subscription so every bad field shows its error at
        // once, instead of stopping at the first one.
        mCommit.setOnClickListener(v -> {
            Observable<Editable> passwordText = Observable.just(mPasdEditor.getText());
            Observable<Editable> codeText = Observable.just(mCheckCodeEditor.getText());
            phoneText.subscribe(s -> {
                        if (TextUtils.isEmpty(s)) {
                            mPhoneEditor.setError(App.getStr(R.string.phone_empty));
                        } else if (11 > s.length()) {
                            mPhoneEditor.setError(App.getStr(R.string.phone_error));
                        }
                    }, throwable -> com.orhanobut.logger.Logger.e(throwable, "")
            );
            passwordText.subscribe(s -> {
                        if (TextUtils.isEmpty(s)) {
                            mPasdEditor.setError(App.getStr(R.string.pasd_empty));
                        } else if (6 > s.length()) {
                            mPasdEditor.setError(App.getStr(R.string.pasd_length_error));
                        }
                    }, throwable -> com.orhanobut.logger.Logger.e(throwable, "")
            );
            codeText.subscribe(s -> {
                        if (TextUtils.isEmpty(s)) {
                            mCheckCodeEditor.setError(App.getStr(R.string.check_code_empty));
                        } else if (4 > s.length()) {
                            mCheckCodeEditor.setError(App.getStr(R.string.code_length_error));
                        }
                    }, throwable -> com.orhanobut.logger.Logger.e(throwable, "")
            );
            // Each source is a single-item just, so combineLatest emits exactly once and first()
            // takes that value. The phone must fully match the pattern, so an 11-character entry
            // whose second digit is 2 passes the length check above but stops here.
            Observable.combineLatest(phoneText.map(editable -> pattern.matcher(editable).matches()),
                    passwordText.map(pasd -> 6 <= pasd.length()),
                    codeText.map(s -> 4 <= s.length()),
                    (a, b, c) -> a && b && c).first()
                    .subscribe(inputOk -> {
                        // Only when all three checks pass does the mode chosen in onCreate decide
                        // which request is sent.
                        if (inputOk) {
                            if (isBinding)
                                bindPhone();
                            else
                                register();
                        }
                    }, throwable -> com.orhanobut.logger.Logger.e(throwable, ""));
        });
    }

    /**
     * Sends phone, code, password and the WeChat openid, nickname and avatar URL, running on the
     * io scheduler and delivering on the main thread. Only a failure reaches the user, as a toast;
     * onNext and onCompleted just log.
     */
    private void bindPhone() {
        RetrofitClient.create(1, false).getApi()
                .bindWxPhone(
                        mPhoneEditor.getText().toString(),
                        mCheckCodeEditor.getText().toString(),
                        mPasdEditor.getText().toString(),
                        mWxAuthInfo.openid,
                        mWxAuthInfo.nickname,
                        mWxAuthInfo.headimgurl
                ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponseModel<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                        com.orhanobut.logger.Logger.d("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.orhanobut.logger.Logger.d("onError");
                        ToastUtils.showToastRes(R.string.register_error);
                    }

                    @Override
                    public void onNext(BaseResponseModel<UserInfo> userInfoBaseResponseModel) {
                        com.orhanobut.logger.Logger.d("onNext");
                    }
                });
    }

    /**
     * Requests an SMS code for the current phone text and getCodeType. A response with error_code
     * of 0 or below leaves the countdown running.
     */
    private void getSms() {
        RetrofitClient.create(5, true).getApi()
                .getSmsCode(
                        mPhoneEditor.getText().toString(),
                        getCodeType
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponseModel -> {
                    int error_code = baseResponseModel.getError_code();
                    // Any positive error_code re-enables the button, stops the countdown and
                    // restores its label before the specific message is chosen.
                    if (0 < error_code) {
                        mSendSms.setEnabled(true);
                        mTimer.cancel();
                        mSendSms.setText(R.string.get_sms_code);
                        // 201004 leads to the already-registered dialog, which offers login or
                        // password recovery; every other positive code gets a generic failure
                        // toast.
                        if (201004 == error_code) {
                            showErrorDialog();
                        } else {
                            ToastUtils.showToastRes(R.string.get_sms_fail);
                        }
                    }
                }, throwable -> {
                    mSendSms.setEnabled(true);
                    mTimer.cancel();
                    mSendSms.setText(R.string.get_sms_code);
                    ToastUtils.showToastRes(R.string.get_sms_fail);
                });
    }

    /**
     * Neither button finishes this screen, so going back from login or password recovery returns
     * here.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.phone_already_register)
                .setPositiveButton(R.string.just_login,
                        (dialog, which) ->
                                startActivity(new Intent(getBaseContext(), LoginActivity.class)
                                )
                )
                .setNeutralButton(R.string.find_password,
                        (dialog, which) ->
                                startActivity(new Intent(getApplicationContext(), FindPasswordActivity.class)
                                )
                )
                .show();
    }

    /**
     * Shows the progress dialog and sends the four field Editables under the "user_register" tag;
     * the phone, code, password and referral text go to RxHttp in that order.
     */
    private void register() {
        dialog.show();
        RxHttp.requestMapWithTag(this, "user_register", success -> {
                    // The success payload is treated as a Map; "items" is stored under preference
                    // key 15 only when it is non-empty.
                    Map map = (Map) success;
                    String items = (String) map.get("items");
                    if (!TextUtils.isEmpty(items)) {
                        Preference.setString(15, items);
                    }
                    // "param" holds a JSON string; when it parses, server_url and share_url are
                    // each stored, under keys 1 and 14, only if non-empty, so missing values keep
                    // the earlier stored ones.
                    Map<String, String> stringMap = JsonUtil.toMap((String) map.get("param"));
                    if (stringMap != null) {
                        String base = stringMap.get("server_url");
                        String shareUrl = stringMap.get("share_url");
                        if (!TextUtils.isEmpty(base)) {
                            Preference.setString(1, base);
                        }
                        if (!TextUtils.isEmpty(shareUrl)) {
                            Preference.setString(14, shareUrl);
                        }
                    }
                    // Success of the call alone is not enough: registration counts as done only if
                    // App.getUser() is set at this point, otherwise the dialog closes and an error
                    // toast appears.
                    if (null != App.getUser()) {
                        ToastUtils.showPromptRes(R.string.user_register_complete);
                        startActivity(new Intent(this, MainActivity.class));
                        // Finishing removes the sign-up screen so Back from MainActivity does not
                        // return to it.
                        this.finish();
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showToastRes(R.string.register_error);
                    }
                }, (key, error) -> {
                    // The error callback may arrive after the screen is gone, so UI work is
                    // skipped once isDestory() is true.
                    if (!isDestory()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        mSendSms.setText(R.string.get_sms_code);
                        ToastUtils.showToastRes(R.string.register_error);
                    }
                },
                mPhoneEditor.getText(),
                mCheckCodeEditor.getText(),
                mPasdEditor.getText(),
                mRecommentEditor.getText());
    }

    @Override
    protected void onDestroy() {
        // dialog is set to null here, which is why the callbacks in register check it before
        // dismissing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Cancelling stops onTick from writing to mSendSms after the activity is destroyed.
        mTimer.cancel();
        super.onDestroy();
    }
}

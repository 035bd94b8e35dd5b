/*
 * Second step of mobile confirmation. It receives nickname, avatar, mobile and unionid from
 * BindPhoneActivity, shows the profile, and starts a resend countdown at once. complete sends the
 * mobile, the typed code and the current user's id as "mobile_bind". On success it stores the
 * returned account JSON in preferences and in an encrypted file, calls App.clearUser, and returns
 * RESULT_OK. send_sms requests a new code and restarts the countdown. onDestroy tears down the
 * timer and progress dialog that onCreate creates.
 */
package com.sina.wabei.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.util.CryptoUtils;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.DivideTextView;

@TitleBarActivity.ToolBar(title = R.string.check_mobile)
public class ConfirmPhoneActivity extends TitleBarActivity {

    private static String MOBILE = "mobile";
    private static String UNIONID = "unionid";
    private static String NICKNAME = "nickname";
    private static String AVATAR = "avatar";

    @BindView(R.id.avatar_image)
    ImageView avatarImage;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.tv_send_sms)
    DivideTextView mSendSms;
    @BindView(R.id.complete_text)
    CardTextView completeText;
    @BindView(R.id.invite_code_edit)
    EditText inviteCodeEdit;

    /**
     * Both are read from the intent in onCreate. mobile is a parameter of both the complete and
     * send_sms requests, while nickname and avatar are used only in onCreate.
     */
    private String mobile;
    private String unionid;

    private MyProgressDialog dialog;
    private CountDownTimer mTimer;

    public static Intent getIntent(Activity activity, String nickname, String avatar, String mobile, String unionid) {
        Intent intent = new Intent(activity, ConfirmPhoneActivity.class);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(NICKNAME, nickname);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(UNIONID, unionid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_phone);
        ButterKnife.bind(this);

        dialog = new MyProgressDialog(this, R.string.operationing);

        mobile = getIntent().getStringExtra(MOBILE);
        unionid = getIntent().getStringExtra(UNIONID);
        String nickname = getIntent().getStringExtra(NICKNAME);
        String avatar = getIntent().getStringExtra(AVATAR);

        ImageLoaderHelper.getInstance().loadUserCover(avatarImage, avatar);
        if (!TextUtils.isEmpty(nickname)) {
            nicknameText.setText(nickname);
        }

        // The countdown lasts 90 * 1000 ms and ticks every 1000 ms. The label shows remaining
        // seconds as l / 1000, truncated, so 89,500 ms displays 89. onFinish restores the label
        // and re-enables the button.
        mTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                mSendSms.setText(App.getStr(R.string.re_send_sms_value, l / 1000));
            }

            @Override
            public void onFinish() {
                mSendSms.setText(R.string.get_sms_code);
                mSendSms.setEnabled(true);
            }
        };
        // The timer starts immediately and the button is disabled because BindPhoneActivity
        // already sent a code before opening this screen.
        mTimer.start();
        mSendSms.setEnabled(false);
    }

    @OnClick({R.id.complete_text})
    public void complete() {
        String checkCode = etCheckCode.getText().toString();
        // An empty code shows a toast and sends nothing.
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.showMessage("请输入验证码");
        } else {
            dialog.show();
            // The parameters are the mobile, the typed code and App.getUser().userid, in that
            // order. getUser is read when the request is built, before any response.
            RxHttp.requestWithTagAndParams(this, "mobile_bind",
                    (jsonResult) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        if (jsonResult.success) {
                            // Preference 109 is set on every successful response, before the
                            // account payload is checked.
                            Preference.setBoolean(109, true);
                            // The account data comes back as JSON text in the result's url field.
                            // Its "items" entry is cast to String, so a non-string value there
                            // throws ClassCastException.
                            String accountJson = (String) JsonUtil.toMap(jsonResult.url).get("items");
                            if (!TextUtils.isEmpty(accountJson)) {
                                // The raw JSON is stored under preference 15 before App.clearUser
                                // is called. The same text is then encrypted with CryptoUtils and
                                // written to object.dat.
                                Preference.setString(15, accountJson);
                                App.clearUser();

                                // Persist the account data encrypted on disk
                                if (!TextUtils.isEmpty(accountJson)) {
                                    FileStorageUtil.saveObject("object.dat", CryptoUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER", accountJson));
                                }
                            } else {
                                Logger.d("bindWx onComplete bindAccount error");
                            }

                            // The screen only finishes with RESULT_OK when App.getUser returns
                            // non-null. Otherwise the dialog is already gone and no toast is
                            // shown.
                            UserInfo userInfo = App.getUser();
                            if (userInfo != null) {
                                String userId = userInfo.userid;
                                ToastUtils.showPrompt("绑定成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            ToastUtils.showMessage("请求失败");
                        }
                    },
                    (errorType, error) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Same fallback as the first step: errorType text if present, otherwise a
                        // fixed retry message.
                        String msg = error.errorType;
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showMessage(msg);
                        } else {
                            ToastUtils.showMessage("验证码失败，请稍后重试");
                        }
                    },
                    mobile, checkCode, App.getUser().userid);
        }
    }

    @OnClick({R.id.tv_send_sms})
    public void send_sms() {
        // The dialog is shown for the resend request. On an error it is only dismissed and the
        // error logged, with no toast.
        dialog.show();
        RxHttp.requestWithTagAndParams(this, "get_check_sms",
                result -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (result.success) {
                        // The countdown restarts from the full 90 seconds. The button is disabled
                        // again because onFinish had enabled it.
                        mTimer.start();
                        mSendSms.setEnabled(false);
                    } else {
                        ToastUtils.showMessage("发送失败请重试");
                    }
                },
                (networkError, error) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Logger.e(error, "SEND_SMS");
                },
                mobile, "register");
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Cancelling stops onTick and onFinish from touching views after destruction. mTimer is
        // always set in onCreate, so it is non-null here.
        mTimer.cancel();
        super.onDestroy();
    }
}

/*
 * A screen for resetting a password with a phone number, an SMS check code and a new password.
 * Typing in the phone field turns the send-SMS button on once the text reaches 11 characters. A
 * tap on that button requests a code and starts a 90-second countdown on the button. The find
 * button marks fields that are empty or too short, and calls find() only when the phone matches
 * the pattern, the password has 6+ characters and the code 4+. find() posts the reset, saves the
 * returned settings and opens the main screen. onDestroy closes the progress dialog and stops the
 * countdown.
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
import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.CardTextView;

import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;

@TitleBarActivity.ToolBar(title = R.string.find_password)
public class FindPasswordActivity extends TitleBarActivity {

    @BindView(R.id.tv_find_pasd)
    CardTextView findBtn;

    @BindView(R.id.et_pasd_editor)
    EditText mPasdEditor;

    @BindView(R.id.et_check_code)
    EditText mCheckCodeEditor;

    @BindView(R.id.et_phone_editor)
    EditText mPhoneEditor;

    @BindView(R.id.tv_send_sms)
    TextView mSendSms;

    private Unbinder unbinder;

    private CountDownTimer mTimer;

    private MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding looks up the annotated ids in the layout set just above, so it must come after
        // setContentView; every later view access depends on it.
        unbinder = ButterKnife.bind(this);
        dialog = new MyProgressDialog(this, R.string.operationing);

        // Counts down 90 seconds, firing onTick once per second and onFinish when time is up.
        mTimer = new CountDownTimer(90000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are shown as whole seconds, so 45500 shows 45.
                mSendSms.setText(App.getStr(R.string.re_send_sms_value, millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                mSendSms.setText(R.string.get_sms_code);
                // Turns the button back on only once the countdown ends or is cancelled, so a new
                // code can't be requested sooner.
                mSendSms.setEnabled(true);
            }
        };
        // Starts disabled; the text-change subscription below decides when it turns on.
        mSendSms.setEnabled(false);
        // The button is enabled only for 11 or more characters, so a 10-character entry leaves it
        // disabled.
        RxTextView
                .textChanges(mPhoneEditor)
                .map(s -> mPhoneEditor.getText())
                .subscribe(s -> mSendSms.setEnabled(!TextUtils.isEmpty(s) && 11 <= s.length())
                        , e -> Logger.e(e, ""));
        // Emits the Editable object taken here, so each later subscription reads that object's
        // contents at the moment of the click.
        Observable<Editable> phoneText = Observable.just(mPhoneEditor.getText());
        mSendSms.setOnClickListener(v -> phoneText.subscribe(
                t -> {
                    if (TextUtils.isEmpty(t)) {
                        mPhoneEditor.setError(App.getStr(R.string.phone_empty));
                    } else if (11 > t.length()) {
                        mPhoneEditor.setError(App.getStr(R.string.phone_error));
                    } else {
                        // The button is disabled and the countdown started before the request, so
                        // repeat taps do nothing while the request is pending and the countdown is
                        // running.
                        v.setEnabled(false);
                        mTimer.start();
                        // Sends the phone text with "changepass". On success a toast is shown and
                        // the countdown keeps running.
                        RxHttp.requestWithParams("get_check_sms", response ->
                                        ToastUtils.show(R.string.send_sms_complete)
                                , (code, e) -> {
                                    // Skips all view updates once the activity has been destroyed,
                                    // since the response can arrive after the screen is gone.
                                    if (!isDestory()) {
                                        v.setEnabled(true);
                                        mTimer.cancel();
                                        mSendSms.setText(R.string.get_sms_code);
                                        // Status 201004 opens a dialog whose buttons start the
                                        // login screen or a new instance of this screen. Any other
                                        // failure only shows a toast.
                                        if (201004 == e.statusCode) {
                                            new AlertDialog.Builder(FindPasswordActivity.this)
                                                    .setMessage(R.string.phone_already_register)
                                                    .setPositiveButton(R.string.just_login, (dlg, which) ->
                                                            startActivity(new Intent(FindPasswordActivity.this.getBaseContext(), LoginActivity.class)))
                                                    .setNeutralButton(R.string.find_password, (dlg, which) -> startActivity(new Intent(FindPasswordActivity.this.getApplicationContext(), FindPasswordActivity.class)))
                                                    .show();
                                        } else {
                                            ToastUtils.show(R.string.get_sms_fail);
                                        }
                                    }
                                }
                                , mPhoneEditor.getText(),
                                "changepass");
                    }
                },
                e -> Logger.e(e, "")));
        // Mobile number: "1", then a digit from 3 to 9, then nine more digits
        Pattern pattern = Pattern.compile("(1(3|4|5|6|7|8|9)\\d{9})");
        // The three checks below only mark the fields with error messages. They do not stop the
        // request; that is decided by the combined check further down.
        findBtn.setOnClickListener(v -> {
            Observable<Editable> pw = Observable.just(mPasdEditor.getText());
            Observable<Editable> cheCode = Observable.just(mCheckCodeEditor.getText());
            phoneText.subscribe(
                    t -> {
                        if (TextUtils.isEmpty(t)) {
                            mPhoneEditor.setError(App.getStr(R.string.phone_empty));
                        } else if (11 > t.length()) {
                            mPhoneEditor.setError(App.getStr(R.string.phone_error));
                        }
                    },
                    e -> Logger.e(e, ""));

            pw.subscribe(
                    t -> {
                        if (TextUtils.isEmpty(t)) {
                            mPasdEditor.setError(App.getStr(R.string.pasd_empty));
                        } else if (6 > t.length()) {
                            mPasdEditor.setError(App.getStr(R.string.pasd_length_error));
                        }
                    },
                    e -> Logger.e(e, ""));
            cheCode.subscribe(
                    t -> {
                        if (TextUtils.isEmpty(t)) {
                            mCheckCodeEditor.setError(App.getStr(R.string.check_code_empty));
                        } else if (4 > t.length()) {
                            mCheckCodeEditor.setError(App.getStr(R.string.code_length_error));
                        }
                    },
                    e -> Logger.e(e, ""));

            // Each source emits a single value, so the combined result is computed once, and
            // first() takes it. For example, with a valid 11-digit phone, a 6-character password
            // and a 3-character code, the result is true && true && false, which is false.
            Observable.combineLatest(
                    phoneText.map(s -> pattern.matcher(s).matches()),
                    pw.map(s -> 6 <= s.length()),
                    cheCode.map(s -> 4 <= s.length())
                    , (a, b, c) -> a && b && c)
                    .first()
                    .subscribe(a -> {
                                // find() runs only when all three checks pass.
                                if (a) {
                                    find();
                                }
                            }
                            , e -> Logger.e(e, ""));
        });
    }

    /**
     * Posts the phone, check code and new password, in that order, to "reset_password".
     */
    public void find() {
        RxHttp.requestMapWithParams("reset_password", result -> {
            // A non-empty "items" value is saved to preferences. The "param" entry is parsed as
            // JSON, and its non-empty server_url and share_url are saved as well.
            String id = result.get("items");
            if (!TextUtils.isEmpty(id)) {
                Preference.setString(15, id);
            }
            Map<String, String> doMain = JsonUtil.toMap(result.get("param"));
            if (doMain != null) {
                String url = doMain.get("server_url");
                String shareUrl = doMain.get("share_url");
                if (!TextUtils.isEmpty(url)) {
                    Preference.setString(1, url);
                }
                if (!TextUtils.isEmpty(shareUrl)) {
                    Preference.setString(14, shareUrl);
                }
            }
            // The reset counts as done only if App has a user. Otherwise a failure toast is shown
            // and the screen stays open.
            if (App.getUser() != null) {
                ToastUtils.showSuccess(R.string.reset_pasd_complete);
                startActivity(new Intent(FindPasswordActivity.this, MainActivity.class));
                FindPasswordActivity.this.finish();
            } else {
                ToastUtils.show(R.string.reset_pasd_fail);
            }
        }, (code, e) -> {
            // On a failed request the progress dialog is dismissed, the send-SMS button is
            // re-enabled with its default label, and a failure toast is shown.
            if (dialog != null) {
                dialog.dismiss();
            }
            mSendSms.setEnabled(true);
            mSendSms.setText(R.string.get_sms_code);
            ToastUtils.show(R.string.reset_pasd_fail);
        }, mPhoneEditor.getText(), mCheckCodeEditor.getText(), mPasdEditor.getText());
    }

    @Override
    protected void onDestroy() {
        // Both the dialog and the timer are stopped before super.onDestroy(), so no countdown tick
        // updates the button after the screen closes.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

}

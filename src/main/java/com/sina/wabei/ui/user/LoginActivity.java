/*
 * Login screen that checks a phone number and password on the device, then sends them with the
 * "user_login" request and acts on the reply. Clicking the login view runs both checks, marks bad
 * fields with errors, and calls login only when both pass. On a reply, login stores the returned
 * items and URLs, and if App reports a user it opens MainActivity and finishes with RESULT_OK. The
 * progress dialog is shared state: it is created in onCreate, dismissed on failure, and dismissed
 * and cleared in onDestroy.
 */
package com.sina.wabei.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.KeyboardUtil;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.CryptoUtils;
import com.sina.wabei.util.ToastUtils;

import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * 登录页面
 */
@TitleBarActivity.ToolBar(title = R.string.login)
public class LoginActivity extends TitleBarActivity {
    /**
     * LoginActivity_ViewBinding fills these fields when onCreate calls ButterKnife.bind. The
     * binding assigns them directly, so they must stay non-private.
     */
    @BindView(R.id.et_user_pasd)
    EditText mPasdEditor;
    @BindView(R.id.et_user_name)
    EditText mPhoneEditor;
    @BindView(R.id.cv_login)
    View mLoginView;

    private Unbinder unbinder;
    /**
     * When a result arrives for this request code with RESULT_OK, onActivityResult finishes this
     * screen as well.
     */
    private int bindPhoneRequestCode = 2001;

    /**
     * Opens the screen for a result with request code 100, so the caller's onActivityResult sees
     * RESULT_OK after a successful login.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        dialog = new MyProgressDialog(this, R.string.uesr_logining);
        Preference.getString(19);

        findViewById(R.id.tv_forgot_password).setOnClickListener(v -> {
            startActivity(new Intent(this, FindPasswordActivity.class));
        });
        findViewById(R.id.tv_regist).setOnClickListener(v -> {
            startActivity(new Intent(this, RegistActivity.class));
        });
        mLoginView.setOnClickListener(v -> {
            // Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit:
            // "13812345678" matches, but "12812345678" and any 10-digit number do not.
            Pattern pattern = Pattern.compile("(1(3|4|5|6|7|8|9)\\d{9})");

            // Observable.just captures the current text once, so each stream below emits a single
            // value synchronously when the user clicks.
            Observable<Editable> phoneChange = Observable.just(mPhoneEditor.getText());
            Observable<Editable> pasdChange = Observable.just(mPasdEditor.getText());
            // These subscriptions only put error marks on the fields; whether login runs is
            // decided by the legality checks further down.
            phoneChange.subscribe(editable -> {
                if (TextUtils.isEmpty(editable)) {
                    mPhoneEditor.setError(App.getStr(R.string.phone_empty));
                } else if (11 > editable.length()) {
                    mPhoneEditor.setError(App.getStr(R.string.phone_error));
                }
            }, throwable -> {
                Logger.e(throwable, "");
            });
            pasdChange.subscribe(editable -> {
                if (TextUtils.isEmpty(editable)) {
                    mPasdEditor.setError(App.getStr(R.string.pasd_empty));
                } else if (6 > editable.length()) {
                    mPasdEditor.setError(App.getStr(R.string.pasd_length_error));
                }
            }, throwable -> {
                Logger.e(throwable, "");
            });
            Observable<Boolean> phoneLegal = phoneChange.map(input -> pattern.matcher(input).matches());
            Observable<Boolean> pasdLegal = pasdChange.map(input -> 6 <= input.length());
            // With one value from each source, combineLatest emits once, the AND of both checks.
            // For example, a matching phone with a 5-character password gives false, so login is
            // not called.
            Observable.combineLatest(phoneLegal, pasdLegal, (phoneLegal1, pasdLegal1) -> phoneLegal1 && pasdLegal1)
                    .subscribe(legal -> {
                        if (legal) {
                            login();
                        }
                    },throwable -> {
                        Logger.e(throwable, "");
                    });

        });
    }

    /**
     * Created in onCreate and set to null in onDestroy, so callbacks that arrive later must not
     * touch it without a guard.
     */
    private MyProgressDialog dialog;

    private void login() {
        // The dialog is dismissed when login fails and in onDestroy, not on success.
        dialog.show();
        KeyboardUtil.hideSoftInput(this);
        // The last two arguments pass the typed phone and password; the first lambda handles a
        // reply and the second handles a failure.
        RxHttp.requestMapWithParams("user_login", result -> {
            Map<String, String> map = (Map<String, String>) result;
            String items = map.get("items");
            // Items are kept only when non-empty, both in preferences and as an encrypted
            // object.dat file.
            if (!TextUtils.isEmpty(items)) {
                Preference.setString(15, items);
                if (!TextUtils.isEmpty(items)) {
                    FileStorageUtil.saveObject("object.dat", CryptoUtils.encrypt("REPLACE_WITH_24_CHAR_KEY", items));
                }
            }
            // The param entry is parsed from JSON. Each URL overwrites its stored value only when
            // present and non-empty; otherwise the earlier value stays.
            Map<String, String> params = JsonUtil.toMap(map.get("param"));
            if (params != null) {
                String serverUrl = params.get("server_url");
                String shareUrl = params.get("share_url");
                if (!TextUtils.isEmpty(serverUrl)) {
                    Preference.setString(1, serverUrl);
                }
                if (!TextUtils.isEmpty(shareUrl)) {
                    Preference.setString(14, shareUrl);
                }
            }
            // Success is judged by App.getUser, not by the reply itself, so a reply that leaves no
            // user counts as a failed login.
            if (App.getUser() != null) {
                ToastUtils.showPromptRes(R.string.login_complete);
                startActivity(new Intent(this, MainActivity.class));

                setResult(RESULT_OK);
                finish();

            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToastRes(R.string.login_fail);
            }
        }, (flag, error) -> {
            // After onDestroy the dialog is null, so the failure path is skipped once the activity
            // is gone.
            if (!isDestory()) {
                dialog.dismiss();
                ToastUtils.showToastRes(R.string.account_pasd_fail);
            }
        }, mPhoneEditor.getText(), mPasdEditor.getText());
    }

    @Override
    protected void onDestroy() {
        // This also covers the success path, which finishes while the dialog is still showing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bindPhoneRequestCode == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}

/*
 * First step of confirming a mobile number for an account identified by a unionid. It shows the
 * avatar and nickname it was given, takes a number, and asks the server through "get_check_sms" to
 * send a code with the purpose "register". When that succeeds it opens ConfirmPhoneActivity for
 * result with the same nickname, avatar, mobile and unionid. When that screen returns RESULT_OK,
 * this one also sets RESULT_OK and finishes, so both screens close together.
 */
package com.sina.wabei.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.sina.wabei.R;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.ToastUtils;

@TitleBarActivity.ToolBar(title = R.string.check_mobile)
public class BindPhoneActivity extends TitleBarActivity {

    /**
     * These extra keys are shared by getIntent and onCreate. Renaming a key on only one side makes
     * onCreate read null.
     */
    private static String UNIONID = "unionid";
    private static String NICKNAME = "nickname";
    private static String AVATAR = "avatar";

    @BindView(R.id.avatar_image)
    ImageView avatarImage;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.mobile_edit)
    EditText mobileEdit;

    private String unionid;
    private String nickname;
    private String avatar;
    /**
     * Request code used when starting ConfirmPhoneActivity; onActivityResult matches on it.
     */
    int finish_code = 1001;

    private MyProgressDialog dialog;

    /**
     * The arguments run nickname, avatar, then the unionid (here called inionid), which is stored
     * under the UNIONID key.
     */
    public static Intent getIntent(Activity activity, String nickname, String avatar, String inionid) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(UNIONID, inionid);
        intent.putExtra(NICKNAME, nickname);
        intent.putExtra(AVATAR, avatar);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        dialog = new MyProgressDialog(this, R.string.check_mobile_and_send_sms);

        unionid = getIntent().getStringExtra(UNIONID);
        nickname = getIntent().getStringExtra(NICKNAME);
        avatar = getIntent().getStringExtra(AVATAR);

        // The avatar is passed to the loader as given. The nickname replaces the layout's text
        // only when it is non-empty.
        ImageLoaderHelper.getInstance().loadUserCover(avatarImage, avatar);
        if (!TextUtils.isEmpty(nickname)) {
            nicknameText.setText(nickname);
        }
    }

    @OnClick({R.id.next_text})
    public void next() {
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            // An empty number goes to showDebugToast and no request is made.
            ToastUtils.showDebugToast(getString(R.string.please_input_mobile));
        } else {
            dialog.show();
            RxHttp.requestWithTagAndParams(this, "get_check_sms", result -> {
                // onDestroy sets dialog to null, so a callback that arrives after destruction
                // skips the dismiss.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result.success) {
                    // mobile is captured at click time, so the next screen gets the exact number
                    // the code was sent to.
                    startActivityForResult(ConfirmPhoneActivity.getIntent(this, nickname, avatar, mobile, unionid), finish_code);
                } else {
                    String desc = result.content;
                    if (!TextUtils.isEmpty(desc)) {
                        ToastUtils.showMessage(desc);
                    }
                }
            }, (networkError, error) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Shows the error's errorType text when present, otherwise a fixed retry message.
                // The error is logged under SEND_SMS in both cases.
                String msg = error.errorType;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showMessage(msg);
                } else {
                    ToastUtils.showMessage("发送验证码失败，请稍后重试");
                }
                Logger.e(error, "SEND_SMS");
            }, mobile, "register");
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the confirm screen is passed on. Backing out of it or failing
        // there leaves this screen open for another try.
        if(requestCode == finish_code && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}

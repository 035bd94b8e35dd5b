/*
 * Lets the user enter another user's ID and send it to the server with the "bind_master" request.
 * On success it reports RESULT_OK to the caller and closes; otherwise it stays open and shows a
 * toast. The progress dialog created in onCreate is shown while the request runs and is dismissed
 * in both the result and error callbacks.
 */
package com.sina.wabei.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.R;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.util.ToastUtils;

@TitleBarActivity.ToolBar(title = R.string.bind_mentoring_relationship)
public class BindMentoringRelationshipActivity extends TitleBarActivity {

    @BindView(R.id.id_edit)
    EditText idEdit;
    @BindView(R.id.bind_text)
    TextView bindText;
    private MyProgressDialog dialog;

    /**
     * Returns a plain explicit intent with no extras. A caller that starts this screen for result
     * gets RESULT_OK back when the bind succeeds.
     */
    public static Intent getIntent(Activity activity) {
        return new Intent(activity, BindMentoringRelationshipActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mentoring_relationship);
        ButterKnife.bind(this);

        dialog = new MyProgressDialog(this);
    }

    @OnClick(R.id.bind_text)
    public void onClick() {
        String userId = idEdit.getText().toString();
        // Empty input stops here with a toast, so no request is sent. Whitespace-only input still
        // passes, because isEmpty does not trim.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showMessage("请输入师傅ID");
            return;
        }
        dialog.show();
        RxHttp.requestWithParams("bind_master", (result) -> {
            // Each callback dismisses the dialog before anything else, so the dialog never stays
            // up after the request ends.
            dialog.dismiss();
            if (result.success) {
                ToastUtils.showPrompt("绑定成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // The server's message is used when present; an empty or null content falls back
                // to a fixed failure text.
                ToastUtils.showMessage(TextUtils.isEmpty(result.content) ? "绑定失败" : result.content);
            }
        }, (networkError, error) -> {
            dialog.dismiss();
            // Connectivity failures get their own message. Every other error shows the same text
            // as a rejected result.
            if (networkError) {
                ToastUtils.showMessage("请检查网络");
            } else {
                ToastUtils.showMessage("绑定失败");
            }
        }, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

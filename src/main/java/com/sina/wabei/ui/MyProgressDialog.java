/*
 * Alert dialog that shows one message line from the dialog_progress layout and is not cancelled by
 * outside touches. The message is held in title until onCreate inflates the view, and
 * setProgressInfo(String) changes the shown text only once that view exists. show and dismiss pass
 * the superclass calls to TaskRunner.runSafely.
 */
package com.sina.wabei.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.sina.wabei.R;
import com.sina.wabei.util.TaskRunner;

public class MyProgressDialog extends AlertDialog {

    private TextView titleView;

    private String title;

    public MyProgressDialog(Context context) {
        // null resolves to the String constructor, so the dialog starts with no message and the
        // default theme.
        this(context, null);
    }

    public MyProgressDialog(Context context, @StringRes int stringId) {
        super(context, R.style.dialog);
        title = context.getString(stringId);
    }

    public MyProgressDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        titleView = (TextView)findViewById(R.id.tv_message);
        titleView.setText(title);
    }

    public void setProgressInfo(String title) {
        // Before onCreate, titleView is null and this call changes nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setProgressInfo(@StringRes int stringId) {
        this.title = getContext().getString(stringId);
    }

    @Override
    public void show() {
        TaskRunner.runSafely(() -> super.show());
    }

    @Override
    public void dismiss() {
        TaskRunner.runSafely(() -> super.dismiss());
    }
}

/*
 * Shows a share prompt whose one button closes the dialog and then runs an optional action. The
 * constructor stores the action, and onCreate inflates the layout, binds the click and sets the
 * width to 80% of the screen. show and dismiss go through TaskRunner.runSafely.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.util.TaskRunner;

import rx.functions.Action0;

public class ToShareDialog extends Dialog {

    public ToShareDialog(Activity context, Action0 action0){
        super(context, R.style.dialog_Theme);
        this.action0 = action0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_share);
        ButterKnife.bind(this);
        DisplayMetrics metrics = App.getAppResource().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * May be null; cancel checks for that before calling it.
     */
    private Action0 action0;


    /**
     * The share button is bound to this override of Dialog.cancel, so a tap and a framework cancel
     * both dismiss the dialog and run the action.
     */
    @Override
    @OnClick(R.id.tv_to_share)
    public void cancel() {
        if(isShowing()){
            dismiss();
        }

        if(null!=action0) {
            action0.call();
        }
    }

    @Override
    public void show() {
        TaskRunner.runSafely(()->{
            super.show();
        });
    }

    @Override
    public void dismiss() {
        TaskRunner.runSafely(()->{
            super.dismiss();
        });
    }
}

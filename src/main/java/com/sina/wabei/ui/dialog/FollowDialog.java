/*
 * Shows a close button and a tappable panel that leads the user out to WeChat. onCreate inflates
 * the layout, binds the two clicks through Butter Knife and sets the window to 80% of the screen
 * width. Tapping the panel dismisses if showing, then asks AuthorizeManager for a WeixinImpl built
 * from the stored Activity and opens the app with it. show and dismiss route the superclass calls
 * through TaskRunner.runSafely.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.util.TaskRunner;

public class FollowDialog extends Dialog{

    /**
     * Holds the Activity passed in, because followAccount needs it both for the WeixinImpl lookup
     * and for openApp.
     */
    private Activity mActivity;
    public FollowDialog(Activity context){
        super(context, R.style.dialog_Theme);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_follow);
        ButterKnife.bind(this);
        DisplayMetrics metrics = App.getAppResource().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.iv_close)
    public void close(){
        // The isShowing check keeps a tap that arrives after the dialog has gone from dismissing
        // it again.
        if(isShowing()){
            dismiss();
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

    @OnClick(R.id.rl_popupwindow_follow)
    public void followAccount(){
        // The dialog is dismissed first, so it is already closing when the external app is opened.
        if(isShowing()){
            dismiss();
        }
        // Requests the WeixinImpl for the default WeChat id, passing true as the last flag.
        WeixinImpl weixin = AuthorizeManager.get().getInstance(mActivity, WeixinImpl.class,
                ShareConstants.DEFAULT_WX_ID,true);
        weixin.openApp(mActivity);
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}

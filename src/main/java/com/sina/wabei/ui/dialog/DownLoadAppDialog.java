/*
 * Shows a modal prompt with a hint text, an image and an install button, and runs a
 * caller-supplied action when install is tapped. The constructors only store the values. onCreate
 * inflates the layout and has Butter Knife fill the view fields and wire the clicks. It then
 * applies the stored values and sizes the window. Install calls the action and then dismisses,
 * while cancel only dismisses. show and dismiss both pass the superclass call through
 * TaskRunner.runSafely.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.util.TaskRunner;

import rx.functions.Action0;

public class DownLoadAppDialog extends Dialog {

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.tv_install)
    TextView tvInstall;


    @BindView(R.id.app_image)
    ImageView app_image;

    private String des;
    private int resImg;
    private int btnBg;


    public DownLoadAppDialog(Activity context, String des, @DrawableRes int resImg, @NonNull Action0 action0) {
        // Falls back to the blue rectangle button background when the caller gives no background.
        this(context,des,R.drawable.background_blue_button_rectangle,resImg,action0);
    }

    public DownLoadAppDialog(Activity context, String des,@DrawableRes int btnBg, @DrawableRes int resImg, @NonNull Action0 action0) {
        super(context, R.style.dialog_Theme);
        this.des = des;
        this.btnBg=btnBg;
        this.resImg =resImg;
        this.action0 = action0;
    }

    private Action0 action0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_app);
        // Must follow setContentView so that the bound views exist, because the next three lines
        // write to them.
        ButterKnife.bind(this);
        tvHint.setText(des);
        app_image.setImageResource(resImg);
        tvInstall.setBackgroundResource(btnBg);
        DisplayMetrics metrics = App.getAppResource().getDisplayMetrics();
        // The window is 80% of the screen width, truncated to an int: 1080 px gives 864, and 1081
        // px gives 864.8, which becomes 864.
        int width = (int) (metrics.widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Overriding Dialog.cancel means framework cancellation, such as the back key on a cancelable
     * dialog, also ends up here and only dismisses.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        if(isShowing()){
            dismiss();
        }
    }

    @OnClick(R.id.tv_install)
    public void install() {
        // The action runs before dismiss, so if it throws, the dialog stays open.
        action0.call();
        dismiss();
    }

    @Override
    public void show() {
        // super inside the lambda reaches Dialog.show; calling show() here would re-enter this
        // override.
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

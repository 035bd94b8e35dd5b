/*
 * Shows a dialog as wide as the screen with an image loaded from a URL and a close button. Tapping
 * the image dismisses the dialog and then runs the optional callback, while the close button only
 * dismisses it. ButterKnife binds the views in onCreate after setContentView, so the margin change
 * and image load that follow rely on that order. Both show and dismiss are routed through
 * TaskRunner.runSafely.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.TaskRunner;

import rx.functions.Action0;

public class ActivityDialog extends Dialog {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    private String img_url;
    /**
     * Optional callback; it is null-checked before it runs when the image is tapped.
     */
    private Action0 action0;
    private Activity mActivity;

    public ActivityDialog(Activity activity, @NonNull String img_url, Action0 action0) {
        super(activity, R.style.dialog_Theme);
        this.mActivity = activity;
        this.img_url = img_url;
        this.action0 = action0;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wabei_activity_dialog);
        ButterKnife.bind(this);
        DisplayMetrics displayMetrics = App.getAppResource().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();
        // Pushes the close button down by a fifth of the screen height, e.g. 1920 px tall gives a
        // 384 px top margin.
        params.topMargin = displayMetrics.heightPixels / 5;
        // Sets the window to the full screen width, with its height taken from the loaded content.
        getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        //绑定图片
        ImageLoaderHelper.getInstance().loadBigImage(imageView, img_url);
        // Dismisses first, so the callback runs with the dialog already closing.
        imageView.setOnClickListener(v -> {
            dismiss();
            if (action0 != null) {
                action0.call();
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void close() {
        // The guard keeps a click on a dialog that is not showing from calling dismiss.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // The lambda calls Dialog.show, bypassing this override.
        TaskRunner.runSafely(() -> super.show());
    }

    @Override
    public void dismiss() {
        TaskRunner.runSafely(() -> super.dismiss());
    }
}

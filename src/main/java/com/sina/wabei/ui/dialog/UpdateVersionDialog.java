/*
 * Shows an app-update dialog built from a VersionInfo. When its install label is tapped, it posts
 * a download request with a progress listener to the event bus and then runs the caller's action.
 * Callers go through the static show, which skips null info. onCreate binds the views, fills them
 * via init, sizes the window to 80% of screen width and, for status 1, routes the back key to a
 * press-again-to-exit guard. The listener from getDownLoadCallBack writes download state into the
 * same install label that starts the download, and drives the progress bar.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.ActivityStack;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.model.VersionInfo;
import com.sina.wabei.rxhttp.dispatch.DownloadError;
import com.sina.wabei.rxhttp.dispatch.DownloadListener2;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.MultiClickGuard;
import com.sina.wabei.util.RxBus;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.util.ToastUtils;

import java.io.File;

import rx.functions.Action0;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.iv_icon_launcher)
    ImageView iv_icon_launcher;
    @BindView(R.id.tv_update_name)
    TextView tv_update_name;
    @BindView(R.id.tv_update_hint)
    TextView tv_update_hint;
    @BindView(R.id.tv_update_info)
    TextView tv_update_info;
    @BindView(R.id.tv_install)
    TextView tv_install;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Built in onCreate before the key listener is attached, so the listener never sees it null.
     */
    private MultiClickGuard<DialogInterface> clickGuard;

    /**
     * Caller-supplied callback, run right after the download request is posted in startDownload.
     */
    private Action0 action0;

    /**
     * Only way to open the dialog, since the constructor is private; a null updateInfo shows
     * nothing, so the rest of the class reads updateInfo without checking the object for null.
     */
    public static void show(Activity activity, VersionInfo updateInfo, Action0 action) {
        if (updateInfo != null) {
            new UpdateVersionDialog(activity, updateInfo, action).show();
        }
    }

    private Activity mActivity;

    VersionInfo updateInfo;

    /**
     * Uses the dialog_Theme style; the fields stored here are first read in onCreate.
     */
    private UpdateVersionDialog(Activity activity, VersionInfo updateInfo, Action0 action) {
        super(activity, R.style.dialog_Theme);

        this.mActivity = activity;
        this.updateInfo = updateInfo;
        action0 = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);
        // Binding must come before init and the listener setup below, because both use the bound
        // view fields.
        ButterKnife.bind(this);

        init();

        tv_install.setOnClickListener(this);

        // The back key and outside touches no longer dismiss the dialog, whatever the status is.
        setCancelable(false);

        clickGuard = new MultiClickGuard<DialogInterface>(2, 2000L) {
            @Override
            protected void toDo(DialogInterface... dialog) {
                dialog[0].dismiss();
                ActivityStack.getInstance().exitApp();
            }

            @Override
            public void noToDo() {
                ToastUtils.showMessage("再按一次离开挖贝");
            }
        };

        // Only status 1 gets the key listener; for any other value, back does nothing because the
        // dialog is not cancelable.
        if (updateInfo.status == 1) {
            setCancelable(false);
            setOnKeyListener(keylistener);
        }

        // 屏幕宽度的eighty percent
        int width = (int) (App.getAppResource().getDisplayMetrics().widthPixels * 0.8);
        // On a 1080 px wide screen the width is (int)(1080 * 0.8) = 864 px; the height follows the
        // content.
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Acts only on ACTION_UP of the back key, so one physical press counts once in the guard.
     * Returning true consumes it; other keys return false and pass through.
     */
    DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            clickGuard.nClick(dialog);
            return true;
        }
        return false;
    };

    /**
     * Falls back to the app_name string when title is empty and to 1.0.0 when version is empty;
     * desc is rendered as HTML.
     */
    private void init() {
        ImageLoaderHelper.getInstance().loadBigImage(iv_icon_launcher, updateInfo.icon);
        tv_update_name.setText(TextUtils.isEmpty(updateInfo.title) ? App.getStr(R.string.app_name) : updateInfo.title);
        tv_update_hint.setText(String.format("新版本%s", TextUtils.isEmpty(updateInfo.version) ? "1.0.0" : updateInfo.version));
        tv_update_info.setText(Html.fromHtml(updateInfo.desc));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_install:
                startDownload();
                break;
        }
    }

    /**
     * 下载APK
     */
    private void startDownload() {

        // The listener holds tv_install and mProgressBar, so whatever consumes this event updates
        // this dialog's own views.
        RxBus.getInstance().post(new DownloadCallbackEnqueueEvent(updateInfo.url, getDownLoadCallBack(tv_install, mProgressBar)));

        action0.call();
    }

    /**
     * 下载回调
     *
     * @param mProgressBar
     */
    private DownloadListener2 getDownLoadCallBack(TextView updata_install_tv, ProgressBar mProgressBar) {
        // Each callback rewrites the install label: start and progress show a percentage, pause
        // and cancel show the start text, restart shows pause, finish shows install, and error
        // shows an error text.
        return new DownloadListener2() {

            public void onCancel() {
                updata_install_tv.setText("开始");

            }

            @Override
            public void onError(DownloadError error) {
                updata_install_tv.setText("下载出错");
                // Deletes the file at this URL's download path, so a failed partial download is
                // not left on disk.
                TaskRunner.runSafely(() -> {
                    String path = DownloadHelper.getDownloadPath(updateInfo.url);
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                });

            }

            @Override
            public void onStart(int currentByte) {
                mProgressBar.setProgress(0);
                // Resets the bar and label to 0% whatever currentByte holds.
                updata_install_tv.setText("下载(" + 0 + "%)");

            }

            @Override
            public void onProgress(int progress, long l, long m) {
                // The same value feeds the bar and the label; progress 42 gives the label 下载(42%).
                mProgressBar.setProgress(progress);
                updata_install_tv.setText("下载(" + progress + "%)");
            }

            @Override
            public void onRestart() {
                updata_install_tv.setText("暂停");

            }

            @Override
            public void onPause() {
                updata_install_tv.setText("开始");

            }

            @Override
            public void onFinish() {

                updata_install_tv.setText("安装");
            }
        };
    }

    @Override
    public void show() {
        TaskRunner.runSafely(() -> {
            super.show();
        });
    }

    @Override
    public void dismiss() {
        TaskRunner.runSafely(() -> {
            super.dismiss();
        });
    }
}

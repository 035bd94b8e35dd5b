/*
 * Shows a non-cancelable dialog, 80% of the screen width, that offers to download and install the
 * app described by a ShareShellInfo. The info is either passed in, or requested in init under the
 * key get_share_shell_info when the ShareInfo constructor is used, and the install label shows
 * loading, ready or failure. Tapping install builds a SpreadApp from the info, passes it to b_2.a,
 * and posts a DownloadCallbackEnqueueEvent whose callback drives the progress bar and label. The
 * dialog is registered on the bus between onCreate and onStop, so an AppInstallEvent for the same
 * package can close it.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.download.b_2;
import com.sina.wabei.event.AppInstallEvent;
import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.ShareShellInfo;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.a.c;
import com.sina.wabei.rxhttp.d;
import com.sina.wabei.rxhttp.e;
import com.sina.wabei.rxhttp.k;
import com.sina.wabei.util.ar;
import com.sina.wabei.util.at;
import com.sina.wabei.util.ba;
import com.sina.wabei.util.bg;
import com.squareup.otto.Subscribe;

public class ShareShelDialog extends Dialog {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_install)
    TextView tv_install;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    private Activity mActivity;
    /**
     * Stays null until it is supplied or loaded, and startDownload and appInstall both check it
     * before doing anything.
     */
    private ShareShellInfo mShareShellInfo;

    private ShareInfo shareInfo;
    private int share_type;

    public static void show(Activity activity, ShareInfo shareInfo, int share_type) {

        ShareShelDialog dialog = new ShareShelDialog(activity, shareInfo, share_type);
        dialog.show();
    }

    public static void show(Activity activity, ShareShellInfo shellInfo) {

        ShareShelDialog dialog = new ShareShelDialog(activity, shellInfo);
        dialog.show();
    }

    /**
     * Leaves mShareShellInfo null, so init has to fetch it before install can work.
     */
    private ShareShelDialog(Activity activity, ShareInfo shareInfo, int share_type) {
        super(activity, R.style.dialog_Theme);
        mActivity = activity;
        this.shareInfo = shareInfo;
        this.share_type = share_type;
    }
    /**
     * The info is supplied here, so init skips the fetch and the dialog is ready to install at
     * once.
     */
    private ShareShelDialog(Activity activity, ShareShellInfo shellInfo) {
        super(activity, R.style.dialog_Theme);
        mActivity = activity;
        this.mShareShellInfo = shellInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_shell);
        ButterKnife.a(this);
        // Back and outside taps do not close it; the close icon and a matching install event are
        // the ways out shown here.
        setCancelable(false);
        // The dialog is registered here and unregistered in onStop, so appInstall hears events
        // only while it is between those two calls.
        BusProvider.regist(this);

        DisplayMetrics metrics = App.c()
                                    .getDisplayMetrics();
        // For example, a screen 1080 px wide gives a dialog 864 px wide, and the height follows
        // the content.
        int width = (int) (metrics.widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    private void init() {

        if (mShareShellInfo != null) {

            tv_install.setText("立即安装");

        } else {

            tv_install.setText("加载中...");

            // Until this success callback stores the info, tapping install does nothing because
            // startDownload sees null.
            k.a(ShareShelDialog.this, "get_share_shell_info", ShareShellInfo.class, new rx.c.b_2() {
                @Override
                public void call(Object o) {

                    mShareShellInfo = (ShareShellInfo) o;
                    tv_install.setText("立即安装");
                }
            }, new d() {
                @Override
                public void call(boolean fromCache, e error) {

                    // On failure the info stays null, so the install button stays inert.
                    tv_install.setText("获取失败");
                }
            });
        }
    }


    @OnClick(R.id.tv_install)
    public void install() {

        startDownload();
    }

    @OnClick(R.id.iv_close)
    public void close() {

        dismiss();
    }

    /**
     * Both show and dismiss hand the superclass call to ar.a as a Runnable instead of calling it
     * directly, and the static show helpers also go through this override.
     */
    @Override
    public void show() {
        ar.a(new Runnable() {
            @Override
            public void run() {
                ShareShelDialog.super.show();
            }
        });
    }

    @Override
    protected void onStop() {

        BusProvider.unregist(this);

        super.onStop();
    }

    @Override
    public void dismiss() {
        ar.a(new Runnable() {
            @Override
            public void run() {
                ShareShelDialog.super.dismiss();
            }
        });
    }

    /**
     * 执行下载
     */
    private void startDownload() {

        if (mShareShellInfo == null) {
            return;
        }

        SpreadApp spreadApp = DownLoadSpreadApp();

        b_2.a(mActivity, spreadApp, true);

        // The callback is keyed by the same url that startDownload used for the SpreadApp, so its
        // events update this dialog's label and bar.
        at.a()
          .a(new DownloadCallbackEnqueueEvent(mShareShellInfo.url, getDownLoadCallBack(tv_install, mProgressBar)));
    }

    @NonNull
    private SpreadApp DownLoadSpreadApp() {
        SpreadApp app = new SpreadApp();
        // The id comes from the url's hash, so the same url always yields the same id; url must be
        // non-null or hashCode throws.
        app.id = mShareShellInfo.url.hashCode();
        app.url = mShareShellInfo.url;
        app.pkg = mShareShellInfo.packageName;
        // The package name also serves as the title.
        app.title = mShareShellInfo.packageName;
        return app;
    }


    @Subscribe
    public void appInstall(AppInstallEvent event) {
        if (event == null || bg.a(event.packageName) || mShareShellInfo == null) {
            return;
        }
        // Only the addition of the exact package this dialog offers counts; removals and other
        // packages are ignored.
        if (event.packageName.equals(mShareShellInfo.packageName) && Intent.ACTION_PACKAGE_ADDED.equals(event.action)) {
            Preference.setBoolean(82, false);
            ba.a().a(mShareShellInfo);
            ShareShelDialog.this.dismiss();
        }
    }


    /**
     * Maps each download state to a label on textView, and maps start and progress to a bar value;
     * for example, progress 42 sets the bar to 42 and the label to 下载(42%).
     */
    private c getDownLoadCallBack(
            final TextView textView,
            final ProgressBar progressBar) {

        return new c() {
            @Override
            public void onStart(int current) {

                progressBar.setProgress(0);
                textView.setText("下载(0%)");
            }

            @Override
            public void onProgress(int progress, long current, long total) {

                progressBar.setProgress(progress);
                textView.setText("下载(" + progress + "%)");
            }

            @Override
            public void onError(com.sina.wabei.rxhttp.a.e error) {

                textView.setText("下载出错");
            }

            public void onCancel() {

                textView.setText("开始");
            }

            @Override
            public void onRestart() {

                textView.setText("暂停");
            }

            @Override
            public void onFinish() {

                textView.setText("安装");
            }

            @Override
            public void onPause() {

                textView.setText("开始");
            }
        };
    }
}

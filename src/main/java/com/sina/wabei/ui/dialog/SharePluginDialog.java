/*
 * Asks the user to install a share plugin described by a VersionInfo and drives its download from
 * the dialog's own buttons. Install builds a SpreadApp for the URL under a fixed package name,
 * passes it to b_2.a and enqueues a callback that moves the progress bar and button text. The
 * dialog is registered on BusProvider from onCreate until onStop, so appInstall can close it once
 * that package is added; the callback also closes it past 90 or on finish. Both show and dismiss
 * pass the super call through ar.a.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.model.VersionInfo;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.a.c;
import com.sina.wabei.rxhttp.a.e;
import com.sina.wabei.util.ar;
import com.sina.wabei.util.at;
import com.sina.wabei.util.bg;
import com.sina.wabei.util.bh;
import com.squareup.otto.Subscribe;

public class SharePluginDialog extends Dialog {

    @BindView(R.id.tv_install)
    TextView tv_install;

    @BindView(R.id.tv_close)
    TextView tv_close;

    @BindView(R.id.version_info)
    TextView version_info;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private Activity mActivity;

    private VersionInfo mShareShellInfo;

    /**
     * The info is read in onCreate and startDownload, so it must be non-null, and its URL must be
     * non-null when install is clicked.
     */
    public SharePluginDialog(Activity activity, VersionInfo shareShellInfo) {
        super(activity, R.style.dialog_Theme);
        this.mActivity = activity;
        mShareShellInfo = shareShellInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_plugin);
        ButterKnife.a(this);
        // Back presses cannot dismiss the dialog; only the close button, an install event or the
        // download callback do.
        setCancelable(false);
        BusProvider.regist(this);
        String size = "( 大小 ：" + mShareShellInfo.size + ")";
        version_info.setText(
                App.a(R.string.share_plugin_info, size));
        // The size text is built once so the identical substring goes both into the formatted
        // message and to bh.a with the light text colour.
        bh.a(version_info, App.b(R.color.light_text_color), size);
        // Width is 80% of the screen width, truncated to int: 1080 px gives 864; the height wraps
        // the content.
        int screenWidth = (int) (App.c().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.tv_install)
    public void install() {
        startDownload();
    }

    @OnClick(R.id.tv_close)
    public void close() {
        dismiss();
    }

    @Override
    public void show() {
        ar.a(() -> SharePluginDialog.super.show());
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onCreate, so events stop reaching the dialog once it
        // stops.
        BusProvider.unregist(this);
        super.onStop();
    }

    @Override
    public void dismiss() {
        ar.a(() -> SharePluginDialog.super.dismiss());
    }

    private void startDownload() {
        SpreadApp spreadApp = new SpreadApp();
        // The id is the URL's hashCode, so a null URL throws here; pkg matches the package
        // appInstall watches for.
        spreadApp.id = mShareShellInfo.url.hashCode();
        spreadApp.url = mShareShellInfo.url;
        spreadApp.pkg = "com.zallerio.sharePlugin";
        String sharePlugin = "分享神器";
        spreadApp.title = sharePlugin;
        b_2.a(mActivity, spreadApp, true, false);
        at.a().a(new DownloadCallbackEnqueueEvent(mShareShellInfo.url,
                getDownLoadCallBack(tv_install, mProgressBar)));
    }

    @Subscribe
    public void appInstall(final AppInstallEvent event) {
        String pkg = "com.zallerio.sharePlugin";
        if (event != null && !bg.a(event.packageName)
                && event.packageName.equals(pkg)) {

            if (Intent.ACTION_PACKAGE_ADDED.equals(event.action)) {
                dismiss();
            }
        }
    }

    private c getDownLoadCallBack(final TextView tv_install,  final ProgressBar progressbar) {
        return new c() {
            @Override
            public void onStart(int id) {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(0);
                String s = "下载中(0%)";
                tv_install.setText(s);
            }

            @Override
            public void onProgress(int id, long progress, long max) {
                progressbar.setProgress(id);
                String s = "下载中(" + id + "%)";
                tv_install.setText(s);
                // The dialog closes once the reported value passes 90, so at 91 it is dismissed
                // before onFinish arrives.
                if (id > 90) {
                    SharePluginDialog.this.dismiss();
                }
            }

            @Override
            public void onRestart() {
                tv_install.setText("暂停");
            }

            @Override
            public void onPause() {
                tv_install.setText("开始");
            }

            @Override
            public void onFinish() {
                tv_install.setText("安装");
                SharePluginDialog.this.dismiss();
            }

            public void onCancel() {
                tv_install.setText("开始");
            }

            @Override
            public void onError(e e) {
                tv_install.setText("下载出错");
            }
        };

    }

}

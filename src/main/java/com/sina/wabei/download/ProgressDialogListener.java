/*
 * Download listener that shows progress in a horizontal ProgressDialog built when the listener is
 * constructed. The dialog is shown on start or restart and dismissed on finish, and its cancel
 * button runs a SpreadAppInstallAction made from the same context and app.
 */
package com.sina.wabei.download;

import android.app.ProgressDialog;
import android.content.Context;

import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.rxhttp.dispatch.SimpleDownloadListener;
import com.sina.wabei.util.ImageUtils;

final class ProgressDialogListener extends SimpleDownloadListener
{

    static void cancelDownload(Context context, SpreadApp app)
    {
        // Sends a cancel intent to DownSerivce through DownloadHelper, which ignores an app with
        // an empty url.
        DownloadHelper.cancelDownload(context, app);
    }

    @Override
    public void onFinish()
    {
        dialog.dismiss();
    }

    @Override
    public void onProgress(int i, long downloaded, long total)
    {
        int current = dialog.getProgress();
        // Adding i minus the current value moves the bar to exactly i; for example, at 30 with i =
        // 45 it adds 15. The number text shows formatted downloaded/total sizes.
        dialog.incrementProgressBy(i - current);
        dialog.setProgressNumberFormat((new StringBuilder()).append(ImageUtils.formatSize(downloaded)).append("/").append(ImageUtils.formatSize(total)).toString());
    }

    @Override
    public void onRestart()
    {
        // show is called only when the dialog is hidden, so a restart after a start does not show
        // it twice.
        if(!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void onStart(int i)
    {
        if(!dialog.isShowing())
            dialog.show();
    }

    final Context context;
    final SpreadApp app;
    ProgressDialog dialog;

    ProgressDialogListener(Context context, SpreadApp app)
    {
        super();
        this.context = context;
        this.app = app;
        // The dialog is built here, so the context must be able to host a dialog when this
        // listener is created.
        dialog = DownloadHelper.createProgressDialog(this.context, SpreadAppInstallAction.create(this.context, this.app));
    }
}

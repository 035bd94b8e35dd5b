/*
 * Starts and cancels downloads from outside the service. startDownload and startDownloadWithCheck
 * check connectivity: on Wi-Fi they send a start intent to DownSerivce directly, on any other
 * network they ask for confirmation first, and with no network they offer the airplane-mode
 * settings. Each app's final and temp file paths are derived from the hash of its url. It also
 * holds the small static click handlers that the listener classes pass their clicks to.
 */
package com.sina.wabei.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.sina.wabei.R;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.PreferenceManager;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.rxhttp.dispatch.DownloadListener2;

import java.io.File;

public class DownloadHelper {

    /**
     * Works the same as startDownload with autoInstall and canInterrupt both true.
     */
    public static void startDownloadWithCheck(Context context, SpreadApp app) {
        if (RxHttp.isNetworkAvailable()) {
            if (RxHttp.isWifiConnected(context)) {
                enqueueDownload(context, app, true, true);
            } else {
                confirmMobileDownload(context, app, true, true);
            }
        } else {
            showNoNetworkDialog(context);
        }
    }

    /**
     * An AlertDialog needs an Activity. With any other context, no dialog is shown and the request
     * is dropped.
     */
    private static void showNoNetworkDialog(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.no_network_info)
                    .setNegativeButton(android.R.string.cancel, CancelClickListener.getInstance())
                    .setPositiveButton(R.string.setting, AirplaneSettingsClickListener.create(context))
                    .show();
        }
    }

    public static void startDownload(Context context, SpreadApp app, boolean autoInstall, boolean canInterrupt) {
        if (RxHttp.isNetworkAvailable()) {
            if (RxHttp.isWifiConnected(context)) {
                enqueueDownload(context, app, autoInstall, canInterrupt);
            } else {
                confirmMobileDownload(context, app, autoInstall, canInterrupt);
            }
        } else {
            showNoNetworkDialog(context);
        }
    }

    private static void confirmMobileDownload(Context context, SpreadApp app, boolean autoInstall, boolean canInterrupt) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing Activity is skipped, so no dialog is attached to a window that is
            // closing; the download request is then dropped.
            if (!activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.mobel_down_info)
                        .setNegativeButton(android.R.string.cancel, DismissClickListener.getInstance())
                        .setPositiveButton(R.string.confirmation,
                                StartDownloadClickListener.create(context, app, autoInstall, canInterrupt)).show();
            }
        }
    }

    /**
     * The only place that sends a start intent. Both connectivity paths and the confirmation
     * button end here.
     */
    private static void enqueueDownload(Context context, SpreadApp app,
                                        boolean autoInstall, boolean canInterrupt) {
        // A null or empty url sends nothing, since both download paths are derived from the url.
        if (!TextUtils.isEmpty(app.url)) {
            Intent intent = new Intent(context, DownSerivce.class);
            intent.putExtra("app", app);
            intent.putExtra("autoInstall", autoInstall);
            intent.putExtra("canInterrupt", canInterrupt);
            context.startService(intent);
        }
    }

    public static void cancelDownload(Context context, SpreadApp app) {
        // DownSerivce sees the cancel extra and stops the app's registered task, if there is one.
        if (!TextUtils.isEmpty(app.url)) {
            Intent intent = new Intent(context, DownSerivce.class);
            intent.putExtra("app", app);
            intent.putExtra("cancel", true);
            context.startService(intent);
        }
    }

    public static String getDownloadPath(String url) {
        // The file name is the url's hashCode plus ".apk"; a hash of -12345, for example, gives
        // "-12345.apk". Two urls with equal hashes share one file, and a null or empty url gives
        // null.
        return !TextUtils.isEmpty(url) ? new File(PreferenceManager.downFile, url.hashCode() + ".apk").getAbsolutePath() : null;
    }

    public static File getDownloadFile(String url) {
        String path = getDownloadPath(url);
        return !TextUtils.isEmpty(path) ? new File(path) : null;
    }

    public static String getTempPath(String url) {
        // Same directory and hash as getDownloadPath, differing only in the ".wkd" ending, so
        // ServiceDownloadListener renames the temp file to the final path in place.
        return !TextUtils.isEmpty(url) ? new File(PreferenceManager.downFile, url.hashCode() + ".wkd").getAbsolutePath() : null;
    }

    public static File getTempFile(String url) {
        // Returns null when the url is null or empty; otherwise a File for the temp path, which
        // may not exist yet.
        return !TextUtils.isEmpty(getTempPath(url)) ? new File(getTempPath(url)) : null;
    }

    static void dismissDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    static void openAirplaneSettings(Context context, DialogInterface dialog, int whichButton) {
        // Any exception from launching the settings screen is swallowed, so the dialog click then
        // does nothing.
        try {
            context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        } catch (Exception e) {
        }
    }

    static void dismissMobileDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    static void downloadOnConfirm(Context context, SpreadApp app, boolean autoInstall, boolean canInterrupt,
                                  DialogInterface dialog, int whichButton) {
        // The dialog and button index are unused; the captured flags are passed on unchanged.
        enqueueDownload(context, app, autoInstall, canInterrupt);
    }

    /**
     * Max 100 matches the 0–100 percent given to ProgressDialogListener.onProgress. The positive
     * button only dismisses the dialog; the negative button passes cancelCallback to
     * DialogClickListener.
     */
    static ProgressDialog createProgressDialog(Context context, final rx.functions.Action0 cancelCallback) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("文件下载");
        progressDialog.setMax(100);// 设置水平进度条的最大值
        progressDialog.setIndeterminate(false);// 设置进度条是否不明确
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", BackgroundDownloadClickListener.getInstance());
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", DialogClickListener.create(cancelCallback));
        return progressDialog;
    }


    static void dismissProgressDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the callback runs, and a null callback is allowed.
     */
    static void runCancelCallback(rx.functions.Action0 cancelCallback, DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        if (cancelCallback != null) {
            cancelCallback.call();
        }
    }

    /**
     * Each call builds a new ProgressDialogListener, and with it a new progress dialog for the
     * given context.
     */
    public static DownloadListener2 createProgressCallback(Context context, final SpreadApp app) {
        return new ProgressDialogListener(context, app);
    }
}

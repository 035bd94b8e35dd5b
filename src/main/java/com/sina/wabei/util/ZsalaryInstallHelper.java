package com.sina.wabei.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.sina.wabei.R;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.model.SpreadApp;

public class ZsalaryInstallHelper {

    /**
     * True when the partner app is installed. Otherwise, with prompt set, asks the user to install
     * it and on confirmation downloads it from url (installed when the download ends).
     */
    public static boolean promptInstallZsalary(Activity activity, boolean prompt, String url) {
        if (AppUtil.isPackageInstalled(AppUtil.ZSALARY_PACKAGE)) {
            return true;
        }
        if (prompt && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.please_install_zsalary)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.install_zsalary_new_tip, (dialog, which) ->
                            DownloadHelper.startDownloadWithCheck(activity,
                                    new SpreadApp(activity.getString(R.string.zsalary_app_name), url)))
                    .show();
        }
        return false;
    }
}

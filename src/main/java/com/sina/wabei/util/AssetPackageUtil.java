package com.sina.wabei.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.sina.wabei.R;
import com.sina.wabei.share.config.ShareConstants;

import rx.functions.Action0;

public class AssetPackageUtil {

    /**
     * A WeChat SDK share needs the app id this package is registered with (manifest meta-data
     * default_wx_id). Without it the user is offered the one-key share, which onConfirm runs.
     */
    public static void checkAssetPackages(Activity activity, Action0 onConfirm) {
        if (TextUtils.isEmpty(ShareConstants.DEFAULT_WX_ID) && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.share_one_key_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.call())
                    .show();
        }
    }
}

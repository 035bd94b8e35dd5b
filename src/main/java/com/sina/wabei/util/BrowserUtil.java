/*
 * Checks whether three browsers are installed, offers to download them, and opens URLs in them. A
 * show...DownloadDialog method builds a DownLoadAppDialog whose action is the matching singleton
 * in this package. That action calls the package-private download method, which takes a URL from
 * Preference or a built-in fallback and passes it to startAppDownload, which wraps title, URL and
 * package in a SpreadApp for DownloadHelper. The open methods launch each browser's activity by
 * explicit class name and fall back to an install-prompt toast.
 */
package com.sina.wabei.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.dialog.DownLoadAppDialog;

public class BrowserUtil {

    /**
     * Each installed check only asks AppUtil about a package name; the same names are passed as
     * pkg to startAppDownload and used as the explicit intent package in the open methods.
     */
    public static boolean isUcBrowserInstalled() {
        return AppUtil.isPackageInstalled("com.UCMobile");
    }

    public static boolean isQqBrowserInstalled() {
        return AppUtil.isPackageInstalled("com.tencent.mtt");
    }

    public static boolean is2345BrowserInstalled() {
        return AppUtil.isPackageInstalled("com.daohang2345");
    }

    /**
     * The dialog's action is the UC singleton, so confirming it calls downloadUcBrowser; the
     * second text line is appended to the localized prompt.
     */
    public static void showUcDownloadDialog(Activity context) {
        new DownLoadAppDialog(context, App.getStr(R.string.please_install_uc_browser) + "\n分享更畅快，收益更稳定",
                R.drawable.index_uc, UcDownloadAction.getInstance()).show();
    }

    static void downloadUcBrowser() {
        // A URL saved in Preference under this key wins; a null or empty value falls back to the
        // built-in address below.
        String ucUrl = Preference.getString(78);
        if (TextUtils.isEmpty(ucUrl)) {
            ucUrl = "http://down1.uc.cn/down4/tianjj3/weikandian1/UCBrowser_V10.10.0.800_android_pf145_bi800_(Build160525161211).apk";
        }
        startAppDownload(App.getStr(R.string.uc_browser), ucUrl, "com.UCMobile");
    }

    public static void showQqDownloadDialog(Activity context) {
        new DownLoadAppDialog(context, App.getStr(R.string.please_install_qq_browser) + "\n分享更畅快，收益更稳定",
                R.drawable.index_qql, QqDownloadAction.getInstance()).show();
    }

    static void downloadQqBrowser() {
        String qqUrl = Preference.getString(76);
        if (TextUtils.isEmpty(qqUrl)) {
            qqUrl = "http://mcaredown.3g.qq.com/browser/21/qqbrowser_6.6.1.2385_23138.apk";
        }
        startAppDownload(App.getStr(R.string.qq_browser), qqUrl, "com.tencent.mtt");
    }

    public static void show2345DownloadDialog(Activity context) {
        new DownLoadAppDialog(context, App.getStr(R.string.please_install_2345_browser) + "\n分享更畅快，收益更稳定",
                R.drawable.index_2345, Browser2345DownloadAction.getInstance()).show();
    }

    static void download2345Browser() {
        String url2345 = Preference.getString(105);
        if (TextUtils.isEmpty(url2345)) {
            url2345 = "http://file.ys508.com/201_5.4.3daohang_sc-jiebao_as_lj.apk";
        }
        startAppDownload(App.getStr(R.string.browser_2345), url2345, "com.daohang2345");
    }

    public static void startAppDownload(String title, String url, String pkg) {
        // A null title or url only logs an error: no toast and no download. A null pkg is not
        // checked here.
        if (null != title && null != url) {
            SpreadApp info = new SpreadApp();
            // The id is the URL's hash, so repeat requests for the same URL share one id, and two
            // different URLs can hash to the same int.
            info.id = url.hashCode();
            info.url = url;
            info.pkg = pkg;
            info.title = title;
            ToastUtils.showMessage("开始下载" + title);
            DownloadHelper.startDownloadWithCheck(App.getAppContext(), info);
        } else {
            com.orhanobut.logger.Logger.e("下载信息不能为null");
        }
    }

    public static void openQqBrowser(Activity context, String url) {
        Intent intent = new Intent();
        // Explicit component: if that package or activity is absent, startActivity throws
        // ActivityNotFoundException and the catch shows the install prompt instead of the success
        // hint.
        intent.setClassName("com.tencent.mtt", "com.tencent.mtt.SplashActivity");
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
            ToastUtils.showToastRes(R.string.open_qq_browser_hint);
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            ToastUtils.showToastRes(R.string.please_install_qq_browser);
        }
    }

    public static void openUcBrowser(Activity context, String url) {
        Intent intent = new Intent();
        intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
            ToastUtils.showToastRes(R.string.open_uc_browser_hint);
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            ToastUtils.showToastRes(R.string.please_install_uc_browser);
        }
    }

    public static void open2345Browser(Activity context, String url) {
        Intent intent = new Intent();
        intent.setClassName("com.daohang2345", "com.daohang2345.browser.BrowserActivity");
        // Unlike the other two openers, this one uses the package's own action string instead of
        // VIEW; the URL is still passed as data.
        intent.setAction("com.daohang2345.Main");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
            ToastUtils.showToastRes(R.string.open_2345_browser_hint);
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            ToastUtils.showToastRes(R.string.please_install_2345_browser);
        }
    }

}

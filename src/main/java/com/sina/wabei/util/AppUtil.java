/*
 * Answers questions about this app and other installed packages through the PackageManager of
 * App.getAppContext, and starts apps or the package installer. Each lookup catches
 * NameNotFoundException and returns null, 0, "" or false instead of throwing, so callers must
 * handle those defaults. getMetaData and getPackageInfo are read again on every call rather than
 * cached. Every start uses the application context, which is why each launch intent gets
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.sina.wabei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.sina.wabei.App;
import com.sina.wabei.model.SpreadApp;

import java.io.File;

public class AppUtil {
    /**
     * Package of the "zsalary" partner app of the high-price tasks.
     */
    static final String ZSALARY_PACKAGE = "com.zsalary";

    /**
     * Null when the package cannot be found or the manifest declares no meta-data.
     */
    private static Bundle getMetaData() {
        Context context = App.getAppContext();
        try {
            // GET_META_DATA is needed, since without it metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The manifest meta-data value as text (a number is given as its digits), or null.
     */
    public static String getMetaDataString(String key) {
        Bundle metaData = getMetaData();
        // Bundle.get returns the value in whatever type the manifest gave it, e.g. an Integer for
        // a numeric value, which String.valueOf turns into digits such as "123".
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getMetaDataBoolean(String key) {
        Bundle metaData = getMetaData();
        // A missing bundle, a missing key or a non-boolean value all give false.
        return metaData != null && metaData.getBoolean(key);
    }

    private static PackageInfo getPackageInfo() {
        Context context = App.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 stands for a failed lookup.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // An empty string stands for a failed lookup.
        return info == null ? "" : info.versionName;
    }

    public static boolean isPackageInstalled(String packageName) {
        // Null or empty names count as not installed, without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            App.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of packageName; does nothing when it has none.
     */
    public static void launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Context context = App.getAppContext();
        // Null when the package is missing or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the start comes from the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launchZsalary(Activity activity) {
        // The activity parameter is not used; the start goes through the application context.
        launchApp(ZSALARY_PACKAGE);
    }

    /**
     * Starts this app again from its launcher activity in a new task.
     */
    public static void restartApp() {
        Context context = App.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK finishes the activities of the task before the
            // launcher activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The package-installer intent for the downloaded apk of app at filePath (shared through the
     * app's FileProvider), or null when the file is missing.
     */
    public static Intent createInstallIntent(SpreadApp app, String filePath) {
        // Both an empty path and a path to a missing file give null.
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.exists()) {
            return null;
        }
        Context context = App.getAppContext();
        // The authority is the package name plus ".fileprovider", which has to match the provider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri; NEW_TASK allows starting the
        // intent from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

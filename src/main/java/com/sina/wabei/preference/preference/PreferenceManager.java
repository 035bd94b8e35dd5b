/*
 * Static fields build the folders when the class first loads, in declaration order. root must be
 * set before makeDir runs, so it has to stay the first field.
 */
package com.sina.wabei.preference.preference;

import android.content.Context;

import com.sina.wabei.App;

import java.io.File;

/**
 * The app's storage folders, made on first use: external app storage when mounted, else internal.
 */
public class PreferenceManager {
    private static final File root = getRoot(App.getAppContext());
    public static final File imageCache = makeDir("image");
    public static final File downFile = makeDir("download");
    public static final File qRImageFile = new File(imageCache, "qrcode.jpg");

    private static File getRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static File makeDir(String name) {
        File dir = new File(root, name);
        // mkdirs returns false when the folder already exists or cannot be made, and that result
        // is ignored.
        dir.mkdirs();
        return dir;
    }
}

/*
 * Stateless RxJava mapping that turns each File into a file scheme Uri; one shared instance serves
 * the image share pipelines in ShareUtil.
 */
package com.sina.wabei.util;

import android.net.Uri;

import java.io.File;

final class FileToUriFunc implements rx.functions.Func1 {
    private static final FileToUriFunc INSTANCE = new FileToUriFunc();

    private FileToUriFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return Uri.fromFile((File) p1);
    }
}

/*
 * Shared, untyped RxJava Func1 that maps a url to the result of ShareUtil.downloadPic; the input
 * must be a String or the cast fails.
 */
package com.sina.wabei.util;

import rx.functions.Func1;

final class PicDownloadFunc implements Func1 {
    private static final PicDownloadFunc INSTANCE = new PicDownloadFunc();

    private PicDownloadFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object url) {
        return ShareUtil.downloadPic((String) url);
    }
}

/*
 * Eager singleton Action0 that starts the UC browser download through BrowserUtil when the dialog
 * from showUcDownloadDialog fires it.
 */
package com.sina.wabei.util;

import rx.functions.Action0;

/**
 * Description: UC浏览器下载
 */
final class UcDownloadAction implements Action0 {

    private static final UcDownloadAction INSTANCE = new UcDownloadAction();

    private UcDownloadAction() {

    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        BrowserUtil.downloadUcBrowser();
    }
}

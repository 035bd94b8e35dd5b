/*
 * Eager singleton Action0 that starts the QQ browser download through BrowserUtil when the dialog
 * from showQqDownloadDialog fires it.
 */
package com.sina.wabei.util;

import rx.functions.Action0;

/**
 * Description: QQ浏览器下载
 */
final class QqDownloadAction implements Action0 {

    private static final QqDownloadAction INSTANCE = new QqDownloadAction();

    private QqDownloadAction() {

    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        BrowserUtil.downloadQqBrowser();
    }
}

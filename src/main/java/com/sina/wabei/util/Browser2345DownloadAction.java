/*
 * Eager singleton Action0 that starts the 2345 browser download through BrowserUtil when the
 * dialog from show2345DownloadDialog fires it.
 */
package com.sina.wabei.util;

import rx.functions.Action0;

/**
 * Description: 2345浏览器下载
 */
final class Browser2345DownloadAction implements Action0 {

    private static final Browser2345DownloadAction INSTANCE = new Browser2345DownloadAction();

    private Browser2345DownloadAction() {

    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        BrowserUtil.download2345Browser();
    }
}

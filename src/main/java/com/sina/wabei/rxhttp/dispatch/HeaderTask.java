/*
 * Runnable that, when run, calls RequestDispatcher.sendHeaders with its callback, so sending
 * headers can be passed wherever a Runnable is taken.
 */
package com.sina.wabei.rxhttp.dispatch;

final class HeaderTask implements Runnable {

    private final DownloadListener2 callback;

    private HeaderTask(DownloadListener2 callback) {
        this.callback = callback;
    }

    public static Runnable create(DownloadListener2 callback) {
        return new HeaderTask(callback);
    }

    @Override
    public void run() {
        RequestDispatcher.sendHeaders(callback);
    }

}

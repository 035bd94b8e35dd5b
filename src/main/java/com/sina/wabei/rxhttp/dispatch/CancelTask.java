/*
 * Runnable that, when run, calls RequestDispatcher.cancel with its callback, so cancelling can be
 * passed wherever a Runnable is taken.
 */
package com.sina.wabei.rxhttp.dispatch;

final class CancelTask implements Runnable {

    private final DownloadListener2 callback;

    private CancelTask(DownloadListener2 callback) {
        this.callback = callback;
    }

    public static Runnable create(DownloadListener2 callback) {
        return new CancelTask(callback);
    }

    @Override
    public void run() {
        RequestDispatcher.cancel(callback);
    }

}

/*
 * Runnable that, when run, calls RequestDispatcher.release with its callback, so releasing can be
 * passed wherever a Runnable is taken.
 */
package com.sina.wabei.rxhttp.dispatch;

final class ReleaseTask implements Runnable {

    private final DownloadListener2 callback;

    private ReleaseTask(DownloadListener2 callback) {
        this.callback = callback;
    }

    public static Runnable create(DownloadListener2 callback) {
        return new ReleaseTask(callback);
    }

    @Override
    public void run() {
        RequestDispatcher.release(callback);
    }

}

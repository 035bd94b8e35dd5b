/*
 * Runnable that, when run, calls RequestDispatcher.shutdown with its callback, so shutting down
 * can be passed wherever a Runnable is taken.
 */
package com.sina.wabei.rxhttp.dispatch;

final class ShutdownTask implements Runnable {

    private final DownloadListener2 callback;

    private ShutdownTask(DownloadListener2 callback) {
        this.callback = callback;
    }

    public static Runnable create(DownloadListener2 callback) {
        return new ShutdownTask(callback);
    }

    @Override
    public void run() {
        RequestDispatcher.shutdown(callback);
    }

}

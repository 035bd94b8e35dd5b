/*
 * Runnable that, when run, calls notifyError on the RequestDispatcher it was given, for its
 * callback; unlike the other tasks it needs that instance instead of a static call.
 */
package com.sina.wabei.rxhttp.dispatch;

final class ErrorNotifyTask implements Runnable {

    private final RequestDispatcher outer;
    private final DownloadListener2 callback;

    private ErrorNotifyTask(RequestDispatcher outer, DownloadListener2 callback) {
        this.outer = outer;
        this.callback = callback;
    }

    public static Runnable create(RequestDispatcher outer, DownloadListener2 callback) {
        return new ErrorNotifyTask(outer, callback);
    }

    @Override
    public void run() {
        outer.notifyError(callback);
    }

}

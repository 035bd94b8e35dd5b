/*
 * Runnable that stores a callback, an index and a start and end time when it is created and, when
 * run, passes them all to RequestDispatcher.logTimed.
 */
package com.sina.wabei.rxhttp.dispatch;

final class TimedTask implements Runnable {

    private final int index;
    /**
     * The times are fixed at creation, so a task run later still logs the span it was created
     * with.
     */
    private final long startTime;
    private final long endTime;
    private final DownloadListener2 callback;

    private TimedTask(DownloadListener2 callback, int index, long startTime, long endTime) {
        this.callback = callback;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static Runnable create(DownloadListener2 callback, int index, long startTime, long endTime) {
        return new TimedTask(callback, index, startTime, endTime);
    }

    @Override
    public void run() {
        RequestDispatcher.logTimed(callback, index, startTime, endTime);
    }

}

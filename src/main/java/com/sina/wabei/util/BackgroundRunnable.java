/*
 * Wraps a Runnable so that running the wrapper hands the task to TaskRunner's shared background
 * pool instead of running it on the calling thread.
 */
package com.sina.wabei.util;

final class BackgroundRunnable implements Runnable {
    private final Runnable task;

    private BackgroundRunnable(Runnable task) {
        this.task = task;
    }

    public static Runnable wrap(Runnable task) {
        return new BackgroundRunnable(task);
    }

    @Override
    public void run() {
        TaskRunner.executeInBackground(task);
    }
}

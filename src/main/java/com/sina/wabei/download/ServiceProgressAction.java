/*
 * Binds a progress callback to one task: create fixes the task, a position and a start and end
 * time, and every emitted value is cast to Integer and forwarded with them to
 * ServiceDownloadListener.notifyProgress.
 */
package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Passes the task, the position, both times and the emitted {@link Integer} to
 * {@link ServiceDownloadListener#notifyProgress}.
 */
final class ServiceProgressAction implements Action1 {

    private final DownloadTask context;
    private final int position;
    private final long endTime;
    private final long startTime;

    private ServiceProgressAction(DownloadTask context, int position, long startTime, long endTime) {
        this.context = context;
        this.position = position;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static Action1 create(DownloadTask context, int position, long startTime, long endTime) {
        return new ServiceProgressAction(context, position, startTime, endTime);
    }

    @Override
    public void call(Object progress) {
        // A non-Integer emission throws ClassCastException before notifyProgress runs.
        ServiceDownloadListener.notifyProgress(context, position, startTime, endTime, (Integer) progress);
    }
}

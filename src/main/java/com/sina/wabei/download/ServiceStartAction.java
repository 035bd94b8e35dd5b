package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Passes the task, the position and the emitted {@link Integer} to {@link ServiceDownloadListener#notifyStart}.
 */
final class ServiceStartAction implements Action1 {

    private final DownloadTask context;
    private final int position;

    private ServiceStartAction(DownloadTask context, int position) {
        this.context = context;
        this.position = position;
    }

    public static Action1 create(DownloadTask context, int position) {
        return new ServiceStartAction(context, position);
    }

    /**
     * The task and position are fixed at creation. The emitted value must be an Integer, or the
     * cast throws ClassCastException.
     */
    @Override public void call(Object id) {
        ServiceDownloadListener.notifyStart(context, position, (Integer) id);
    }
}

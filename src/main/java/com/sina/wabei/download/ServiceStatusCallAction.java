package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Passes the task and the emitted {@link Integer} to {@link DownSerivce#notifyPauseOnStop}.
 */
final class ServiceStatusCallAction implements Action1 {

    private final DownloadTask context;

    private ServiceStatusCallAction(DownloadTask context) {
        this.context = context;
    }

    public static Action1 create(DownloadTask context) {
        return new ServiceStatusCallAction(context);
    }

    /**
     * The emitted value must be an Integer; any other type throws ClassCastException before
     * notifyPauseOnStop runs.
     */
    @Override public void call(Object id) {
        DownSerivce.notifyPauseOnStop(context, (Integer) id);
    }
}

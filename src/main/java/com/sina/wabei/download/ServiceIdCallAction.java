package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Passes the task and the emitted {@link Integer} to {@link DownSerivce#notifyPauseOnCancel}.
 */
final class ServiceIdCallAction implements Action1 {

    private final DownloadTask context;

    private ServiceIdCallAction(DownloadTask context) {
        this.context = context;
    }

    public static Action1 create(DownloadTask context) {
        return new ServiceIdCallAction(context);
    }

    /**
     * The emitted value must be an Integer; any other type throws ClassCastException before
     * notifyPauseOnCancel runs.
     */
    @Override
    public void call(Object id) {
        DownSerivce.notifyPauseOnCancel(context, (Integer) id);
    }


}

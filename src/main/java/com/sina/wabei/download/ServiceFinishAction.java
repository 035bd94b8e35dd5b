package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Passes the task and the emitted {@link Integer} to {@code DownSerivce$1.finishTask}.
 */
final class ServiceFinishAction implements Action1 {

    private final DownloadTask context;

    private ServiceFinishAction(DownloadTask context) {
        this.context = context;
    }

    public static Action1 create(DownloadTask context) {
        return new ServiceFinishAction(context);
    }

    /**
     * The emitted value must be an Integer; any other type throws ClassCastException before
     * finishTask runs.
     */
    @Override public void call(Object id) {
        DownSerivce$1.finishTask(context, (Integer) id);
    }
}

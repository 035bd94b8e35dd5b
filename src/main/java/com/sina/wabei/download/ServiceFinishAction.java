package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Passes the task and the emitted {@link Integer} to {@link ServiceDownloadListener#notifyFinish}.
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
     * notifyFinish runs.
     */
    @Override public void call(Object id) {
        ServiceDownloadListener.notifyFinish(context, (Integer) id);
    }
}

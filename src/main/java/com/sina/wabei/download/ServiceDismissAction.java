package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Passes the task and the emitted {@link Integer} to {@link ServiceDownloadListener#notifyPause}.
 */
final class ServiceDismissAction implements Action1 {

    private final DownloadTask context;

    private ServiceDismissAction(DownloadTask context) {
        this.context = context;
    }

    public static Action1 create(DownloadTask context) {
        return new ServiceDismissAction(context);
    }

    /**
     * The emitted value must be an Integer; any other type throws ClassCastException before
     * notifyPause runs.
     */
    @Override public void call(Object id) {
        ServiceDownloadListener.notifyPause(context, (Integer) id);
    }

}

/*
 * Binds an error callback to one task and one DownloadError; each emitted value is cast to Integer
 * and passed with both to ServiceDownloadListener.notifyError.
 */
package com.sina.wabei.download;

import com.sina.wabei.rxhttp.dispatch.DownloadError;

import rx.functions.Action1;

/**
 * Passes the task, the request and the emitted {@link Integer} to {@link ServiceDownloadListener#notifyError}.
 */
final class ServiceRequestAction implements Action1 {

    private final DownloadTask context;
    private final DownloadError request;

    private ServiceRequestAction(DownloadTask context, DownloadError request) {
        this.context = context;
        this.request = request;
    }

    public static Action1 create(DownloadTask context, DownloadError request) {
        return new ServiceRequestAction(context, request);
    }

    @Override
    public void call(Object id) {
        // Any emission that is not an Integer throws ClassCastException before notifyError runs.
        ServiceDownloadListener.notifyError(context, request, (Integer) id);
    }
}

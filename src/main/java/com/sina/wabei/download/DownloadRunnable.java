/*
 * Wraps one deferred call to DownSerivce.bindEnqueueListener as a Runnable: create captures a
 * DownloadTask, a SpreadApp and an enqueue event, and run passes the same three objects on
 * unchanged whenever, and on whichever thread, the Runnable is executed.
 */
package com.sina.wabei.download;

import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.model.SpreadApp;

/**
 * Action for {@link Runnable} call
 */
final class DownloadRunnable implements Runnable {

    private final DownloadTask context;
    private final SpreadApp app;
    private final DownloadCallbackEnqueueEvent event;

    private DownloadRunnable(DownloadTask context, SpreadApp app, DownloadCallbackEnqueueEvent event) {
        this.context = context;
        this.app = app;
        this.event = event;
    }

    public static Runnable create(DownloadTask context, SpreadApp app,
                                  DownloadCallbackEnqueueEvent event) {
        return new DownloadRunnable(context, app, event);
    }

    @Override
    public void run() {
        DownSerivce.bindEnqueueListener(context, app, event);
    }
}

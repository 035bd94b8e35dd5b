/*
 * Binds a task and a SpreadApp to an enqueue callback; each emitted value is cast to
 * DownloadCallbackEnqueueEvent and passed with both to DownSerivce.onEnqueueEvent.
 */
package com.sina.wabei.download;

import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.model.SpreadApp;

import rx.functions.Action1;

/**
 * Passes the task, the app and the emitted {@link DownloadCallbackEnqueueEvent} to
 * {@link DownSerivce#onEnqueueEvent}.
 */
final class SpreadAppEnqueueAction implements Action1 {

  private final DownloadTask context;
  private final SpreadApp app;

  private SpreadAppEnqueueAction(DownloadTask context, SpreadApp app) {
    this.context = context;
    this.app = app;
  }

  public static Action1 create(DownloadTask context, SpreadApp app) {
    return new SpreadAppEnqueueAction(context, app);
  }

  @Override
  public void call(Object t) {
    // An emission of any other type throws ClassCastException before onEnqueueEvent is reached.
    DownSerivce.onEnqueueEvent(context, app, (DownloadCallbackEnqueueEvent) t);
  }
}

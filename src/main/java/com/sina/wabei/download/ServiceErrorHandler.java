/*
 * Forwards each Throwable it receives to DownSerivce.logError; the class holds no state, so
 * instance hands out one shared object.
 */
package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Hands errors to {@link DownSerivce#logError}.
 */
final class ServiceErrorHandler implements Action1<Throwable> {

  private static final ServiceErrorHandler INSTANCE = new ServiceErrorHandler();

  private ServiceErrorHandler() {

  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable throwable) {
    DownSerivce.logError(throwable);
  }

}

/*
 * Shared stateless error callback: getInstance returns the one instance, which casts each item to
 * Throwable and hands it to ArticleCacheUtil.logError.
 */
package com.sina.wabei.util;

import rx.functions.Action1;

final class ErrorSingletonAction implements Action1 {
   private static final ErrorSingletonAction INSTANCE = new ErrorSingletonAction();

   private ErrorSingletonAction() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   public void call(Object throwable) {
      ArticleCacheUtil.logError((Throwable)throwable);
   }
}

/*
 * Single shared action that casts each item to ResponseData and passes it to
 * ShareConfigLoader.parseOtherConfig; it holds no state, so one instance serves every
 * subscription.
 */
package com.sina.wabei.util;

import com.sina.wabei.rxhttp.ResponseData;

import rx.functions.Action1;

final class SingletonDataHandler implements Action1 {
   private static final SingletonDataHandler INSTANCE = new SingletonDataHandler();

   private SingletonDataHandler() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   public void call(Object response) {
      ShareConfigLoader.parseOtherConfig((ResponseData)response);
   }
}

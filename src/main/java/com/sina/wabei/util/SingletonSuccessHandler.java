/*
 * Single shared action that casts each item to ResponseData and hands it to
 * ShareConfigLoader.saveAdScreenConfig; getInstance always returns the same stateless object.
 */
package com.sina.wabei.util;

import com.sina.wabei.rxhttp.ResponseData;

import rx.functions.Action1;

final class SingletonSuccessHandler implements Action1 {
   private static final SingletonSuccessHandler INSTANCE = new SingletonSuccessHandler();

   private SingletonSuccessHandler() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   public void call(Object response) {
      ShareConfigLoader.saveAdScreenConfig((ResponseData)response);
   }
}

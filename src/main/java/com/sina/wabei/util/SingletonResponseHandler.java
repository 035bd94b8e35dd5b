/*
 * Single shared ResultCallback that forwards each success flag and ApiException to
 * ShareConfigLoader.ignoreResponse; since it holds no state, the one instance from getInstance can
 * be reused by every request.
 */
package com.sina.wabei.util;

import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.ResultCallback;

final class SingletonResponseHandler implements ResultCallback {
   private static final SingletonResponseHandler INSTANCE = new SingletonResponseHandler();

   private SingletonResponseHandler() {
   }

   public static ResultCallback getInstance() {
      return INSTANCE;
   }

   public void call(boolean success, ApiException exception) {
      ShareConfigLoader.ignoreResponse(success, exception);
   }
}

/*
 * Adapts ResultCallback to ArticleCacheUtil.onShareFailure by putting the flag fixed at creation
 * in front of each success value and exception the callback receives.
 */
package com.sina.wabei.util;

import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.ResultCallback;

final class BooleanResponseAction implements ResultCallback {
   private final boolean flag;

   private BooleanResponseAction(boolean flag) {
      this.flag = flag;
   }

   public static ResultCallback create(boolean flag) {
      return new BooleanResponseAction(flag);
   }

   public void call(boolean success, ApiException exception) {
      ArticleCacheUtil.onShareFailure(this.flag, success, exception);
   }
}

/*
 * Captures a flag and a Runnable and, for each Map it receives, calls
 * ArticleCacheUtil.onShareSuccess with them; the Runnable is only passed on, not run here.
 */
package com.sina.wabei.util;

import java.util.Map;

import rx.functions.Action1;

final class MapFlagAction implements Action1 {
   private final boolean flag;
   private final Runnable callback;

   private MapFlagAction(boolean flag, Runnable callback) {
      this.flag = flag;
      this.callback = callback;
   }

   public static Action1 create(boolean flag, Runnable callback) {
      return new MapFlagAction(flag, callback);
   }

   public void call(Object map) {
      ArticleCacheUtil.onShareSuccess(this.flag, this.callback, (Map)map);
   }
}

/*
 * Action that passes each Boolean it receives to ArticleCacheUtil.cacheNextIfFailed, together with
 * a list and an index captured at creation.
 */
package com.sina.wabei.util;

import java.util.List;

import rx.functions.Action1;

final class BooleanListAction implements Action1 {
   private final List list;
   private final int index;

   private BooleanListAction(List list, int index) {
      this.list = list;
      this.index = index;
   }

   public static Action1 create(List list, int index) {
      return new BooleanListAction(list, index);
   }

   /**
    * A non-Boolean item fails the cast; a null item reaches the target as null.
    */
   public void call(Object value) {
      ArticleCacheUtil.cacheNextIfFailed(this.list, this.index, (Boolean)value);
   }
}

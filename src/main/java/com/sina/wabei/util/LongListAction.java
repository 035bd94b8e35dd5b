/*
 * Action that forwards each Long it receives, with a list and an index captured at creation, to
 * ArticleCacheUtil.cacheNext; a non-Long item fails the cast.
 */
package com.sina.wabei.util;

import java.util.List;

import rx.functions.Action1;

final class LongListAction implements Action1 {
   private final List list;
   private final int index;

   private LongListAction(List list, int index) {
      this.list = list;
      this.index = index;
   }

   public static Action1 create(List list, int index) {
      return new LongListAction(list, index);
   }

   public void call(Object value) {
      ArticleCacheUtil.cacheNext(this.list, this.index, (Long)value);
   }
}

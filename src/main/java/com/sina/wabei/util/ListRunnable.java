/*
 * Runnable that later calls ArticleCacheUtil.collectExpiredIds with an id and an ArrayList
 * captured at creation; the list is kept by reference, so later changes by either side are shared.
 */
package com.sina.wabei.util;

import java.util.ArrayList;

final class ListRunnable implements Runnable {
   private final long id;
   private final ArrayList list;

   private ListRunnable(long id, ArrayList list) {
      this.id = id;
      this.list = list;
   }

   public static Runnable create(long id, ArrayList list) {
      return new ListRunnable(id, list);
   }

   public void run() {
      ArticleCacheUtil.collectExpiredIds(this.id, this.list);
   }
}

/*
 * OnSubscribe that, on each subscription, passes the captured list and the new Subscriber to
 * ArticleCacheUtil.cleanExpired, so the resulting Observable emits whatever that method signals to
 * the subscriber.
 */
package com.sina.wabei.util;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ListSubscriberAction implements Observable.OnSubscribe {
   private final List list;

   private ListSubscriberAction(List list) {
      this.list = list;
   }

   public static Observable.OnSubscribe create(List list) {
      return new ListSubscriberAction(list);
   }

   public void call(Object subscriber) {
      ArticleCacheUtil.cleanExpired(this.list, (Subscriber)subscriber);
   }
}

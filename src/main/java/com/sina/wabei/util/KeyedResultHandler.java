/*
 * Action that remembers a key and, for each ResponseData it receives, calls
 * ShareConfigLoader.parseShareConfig with that key first.
 */
package com.sina.wabei.util;

import com.sina.wabei.rxhttp.ResponseData;

import rx.functions.Action1;

final class KeyedResultHandler implements Action1 {
   private final String key;

   private KeyedResultHandler(String key) {
      this.key = key;
   }

   public static Action1 create(String key) {
      return new KeyedResultHandler(key);
   }

   public void call(Object response) {
      ShareConfigLoader.parseShareConfig(this.key, (ResponseData)response);
   }
}

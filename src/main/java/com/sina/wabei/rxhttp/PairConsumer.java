/*
 * Adapts an Action2 list callback into an Action1 that takes the Pair built by PairMapper and
 * passes it, together with the ResultCallback, to RxHttp.notifyListResult.
 */
package com.sina.wabei.rxhttp;

import android.util.Pair;

import rx.functions.Action1;
import rx.functions.Action2;

final class PairConsumer implements Action1 {
    private final Action2 consumer;
    private final ResultCallback callback;
    private PairConsumer(Action2 consumer, ResultCallback callback) {
        super();
        this.consumer = consumer;
        this.callback = callback;
    }
    
    public static Action1 of(Action2 consumer, ResultCallback callback) {
        return new PairConsumer(consumer, callback);
    }

    @Override
    public void call(Object t) {
        RxHttp.notifyListResult(consumer, callback, (Pair) t);
    }

}

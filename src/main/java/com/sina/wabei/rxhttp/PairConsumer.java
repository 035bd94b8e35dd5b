package com.sina.wabei.rxhttp;

import android.util.Pair;

import rx.c.b;
import rx.c.c;

/**
 * Hands each (list, hasMore) pair to RxHttp.notifyListResult, which sends empty results to the
 * ResultCallback instead of the consumer.
 */
final class PairConsumer implements b {
    private final c consumer;
    private final ResultCallback callback;
    private PairConsumer(c consumer, ResultCallback callback) {
        super();
        this.consumer = consumer;
        this.callback = callback;
    }
    
    public static b of(c consumer, ResultCallback callback) {
        return new PairConsumer(consumer, callback);
    }

    @Override
    public void call(Object t) {
        RxHttp.notifyListResult(consumer, callback, (Pair) t);
    }

}

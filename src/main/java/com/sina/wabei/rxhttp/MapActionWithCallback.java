package com.sina.wabei.rxhttp;

import java.util.Map;

import rx.functions.Action1;

/**
 * Hands each unwrapped map to RxHttp.notifyMapResult, which sends an empty map to the
 * ResultCallback instead of the callback.
 */
final class MapActionWithCallback implements Action1 {

    private final Action1 callback;
    private final ResultCallback resultCallback;

    private MapActionWithCallback(Action1 callback, ResultCallback resultCallback) {
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    public static Action1 create(Action1 callback, ResultCallback resultCallback) {
        return new MapActionWithCallback(callback, resultCallback);
    }

    @Override
    public void call(Object t) {
        RxHttp.notifyMapResult(callback, resultCallback, (Map) t);
    }
}

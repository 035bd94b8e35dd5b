package com.sina.wabei.rxhttp;

import rx.functions.Action1;

/**
 * Hands each parsed object to RxHttp.notifyObjectResult, which sends a null object to the
 * ResultCallback instead of the callback.
 */
final class ActionWithCallback implements Action1 {

    private final Action1 callback;
    private final ResultCallback resultCallback;

    private ActionWithCallback(Action1 callback, ResultCallback resultCallback) {
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    public static Action1 create(Action1 callback, ResultCallback resultCallback) {
        return new ActionWithCallback(callback, resultCallback);
    }

    @Override
    public void call(Object t) {
        RxHttp.notifyObjectResult(callback, resultCallback, t);
    }
}

/*
 * Wraps a callback and a ResultCallback as one raw Action1, so that both go to RxHttp.notifyResult
 * together.
 */
package com.sina.wabei.rxhttp;

import rx.functions.Action1;

/**
 * Hands each ResponseData to RxHttp.notifyResult.
 */
final class ActionWithTypedCallback implements Action1 {

    private final Action1 callback;
    private final ResultCallback resultCallback;

    private ActionWithTypedCallback(Action1 callback, ResultCallback resultCallback) {
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    public static Action1 create(Action1 callback, ResultCallback resultCallback) {
        return new ActionWithTypedCallback(callback, resultCallback);
    }

    @Override
    public void call(Object t) {
        // The cast throws ClassCastException for any item that is not a ResponseData, so this
        // action fits only ResponseData streams.
        RxHttp.notifyResult(callback, resultCallback, (ResponseData) t);
    }
}

package com.sina.wabei.rxhttp;

import rx.functions.Action1;

/**
 * Error end of a keyed request: turns whatever failed into an ApiException and reports it with
 * whether the server answered at all (see ResultCallback).
 */
public abstract class ApiSubscriber implements Action1<Throwable> {

    @Override
    public void call(Throwable e) {
        ApiException exception = e instanceof ApiException ? (ApiException) e
                : new ApiException(e.getMessage(), e.toString(), 0);
        onResult(exception.response == null, exception);
    }

    public abstract void onResult(boolean noReply, ApiException exception);
}

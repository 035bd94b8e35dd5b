package com.sina.wabei.rxhttp;

import com.sina.wabei.model.BaseResponseModel;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Subscriber of a Retrofit call built from two actions (either may be null). A reply whose
 * envelope reports no success goes to onError as an ApiError carrying the server's message and
 * the reply; any other failure as an ApiError with the cause's message and no data.
 */
public class RxActionSubscriber<T> extends Subscriber<T> {

    private final Action1<T> onNext;
    private final Action1<ApiError> onError;

    public RxActionSubscriber() {
        this(null, null);
    }

    public RxActionSubscriber(Action1<T> onNext) {
        this(onNext, null);
    }

    public RxActionSubscriber(Action1<T> onNext, Action1<ApiError> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponseModel && !((BaseResponseModel) t).isSuccess()) {
            onError(new ApiError(((BaseResponseModel) t).getMessage(), t));
        } else if (onNext != null) {
            onNext.call(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onError != null) {
            onError.call(e instanceof ApiError ? (ApiError) e : new ApiError(e.getMessage(), null));
        }
    }

    @Override
    public void onCompleted() {
    }
}

/*
 * Untyped Func1 for Observable.map that unwraps each ResponseData through RxHttp.extractMap.
 */
package com.sina.wabei.rxhttp;

import rx.functions.Func1;

/**
 * Stateless singleton: each ResponseData becomes its extras map (RxHttp.extractMap).
 */
final class ResponseUnwrapFunc implements Func1 {

    private static final ResponseUnwrapFunc INSTANCE = new ResponseUnwrapFunc();

    private ResponseUnwrapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object t) {
        // Any item that is not a ResponseData fails this cast with ClassCastException.
        return RxHttp.extractMap((ResponseData) t);
    }
}

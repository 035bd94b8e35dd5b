package com.sina.wabei.rxhttp;

import rx.functions.Action1;

/**
 * Another version's name for a keyed request; the request goes through RxHttp like every other.
 */
public class HttpClient {

    public static void post(String key, Action1<ResponseData> callback, ResultCallback resultCallback, Object... params) {
        RxHttp.requestWithParams(key, callback, resultCallback, params);
    }
}

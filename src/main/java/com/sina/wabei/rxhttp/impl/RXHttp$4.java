/*
 * Download listener that RXHttp.down gives to the HTTP client. On success it forwards
 * responseInfo.a to the success callback; on failure it passes the error object to the error
 * callback. Either callback may be null, and that outcome is then dropped.
 */
package com.sina.wabei.rxhttp.impl;

import com.lidroid.xutils.c.a.d;
import com.lidroid.xutils.c.h;

import java.io.File;

import rx.b.b;

class RXHttp$4 extends d<File> {

    final RXHttp rxHttp;

    final b successCallback;

    final b errorCallback;

    RXHttp$4(RXHttp http, b successCallback, b errorCallback) {
        this.rxHttp = http;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onSuccess(h<File> responseInfo) {
        if (successCallback != null) {
            successCallback.call(responseInfo.a);
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.b.b error, String msg) {
        if (errorCallback != null) {
            errorCallback.call(error);
        }
    }
}

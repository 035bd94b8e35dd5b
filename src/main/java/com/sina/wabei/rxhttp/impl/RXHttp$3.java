/*
 * Subscription body used by RXHttp.request: it applies the same connectivity guard as the
 * action-based path, emitting NO_NETWORK with code -1 when offline. Otherwise it sends with the
 * configuration built from the caller's URL and pairs, passing null for files so none are
 * attached.
 */
package com.sina.wabei.rxhttp.impl;

import com.sina.wabei.preference.a.b;
import com.sina.wabei.rxhttp.HttpException;
import com.sina.wabei.rxhttp.HttpResponse;
import com.sina.wabei.rxhttp.RxHttp;

import rx.g_2;
import rx.p;

class RXHttp$3 implements g_2<HttpResponse> {

    final RXHttp rxHttp;

    final b config;

    final Object[] paramValues;

    RXHttp$3(RXHttp http, b config, Object[] paramValues) {
        this.rxHttp = http;
        this.config = config;
        this.paramValues = paramValues;
    }

    @Override
    public void call(p<? super HttpResponse> subscriber) {
        if (!RxHttp.checkNetWork()) {
            subscriber.onError(new HttpException(null, "NO_NETWORK", -1));
            return;
        }
        rxHttp.send(subscriber, config, paramValues, null);
    }

}

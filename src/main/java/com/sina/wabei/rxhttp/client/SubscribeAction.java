/*
 * Holds the arguments of one upload call and, on each subscription, passes them with that
 * subscriber to RxHttpClient.doRequest, so a request is sent once for each subscribe and not when
 * the observable is built.
 */
package com.sina.wabei.rxhttp.client;

import com.sina.wabei.rxhttp.ResponseData;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

final class SubscribeAction implements Observable.OnSubscribe<ResponseData> {

    private final RxHttpClient httpClient;

    private final Object[] params;
    private final String key;
    private final File[] files;

    private SubscribeAction(RxHttpClient httpClient, String key, Object[] params, File[] files) {
        this.httpClient = httpClient;
        this.key = key;
        this.params = params;
        this.files = files;
    }

    /**
     * The result is typed as the OnSubscribe interface, so callers can only hand it to
     * Observable.create.
     */
    public static Observable.OnSubscribe<ResponseData> create(RxHttpClient httpClient, String key, Object[] params, File[] files) {
        return new SubscribeAction(httpClient, key, params, files);
    }

    @Override
    public void call(Subscriber<? super ResponseData> subscriber) {
        // Network check, config lookup and emission all happen inside doRequest.
        httpClient.doRequest(key, params, files, subscriber);
    }
}

/*
 * Response handler that RXHttp.send registers with the HTTP client; it turns the response body
 * into an HttpResponse and ends the subscriber with one outcome. A non-empty body is converted to
 * a string map by aj.a, and the success entry there chooses between onNext followed by onCompleted
 * and onError carrying the server's message and error_code. Empty bodies, bodies aj.a returns null
 * for, and transport failures also end in onError, each with its own code. Every path calls
 * insertResult, with 1 on success and 0 otherwise.
 */
package com.sina.wabei.rxhttp.impl;

import android.text.TextUtils;

import com.lidroid.xutils.c.a.d;
import com.lidroid.xutils.c.h;
import com.sina.wabei.preference.a.b;
import com.sina.wabei.rxhttp.HttpException;
import com.sina.wabei.rxhttp.HttpResponse;
import com.sina.wabei.util.aj;

import java.util.ArrayList;
import java.util.Map;

import rx.p;

class RXHttp$2 extends d<String> {

    final RXHttp rxHttp;

    final ArrayList paramsPairs;

    final String url;

    final p subscriber;

    final b config;

    RXHttp$2(RXHttp http, ArrayList list, String url, p subscriber, b config) {
        rxHttp = http;
        paramsPairs = list;
        this.url = url;
        this.subscriber = subscriber;
        this.config = config;
    }

    @Override
    public void onSuccess(h<String> info) {
        HttpResponse response = new HttpResponse();
        String result = info.a;
        if (!TextUtils.isEmpty(result)) {
            Map<String, String> resultMap = aj.a(result);
            if (resultMap != null) {
                response.result = result;
                response.params = resultMap;
                // Boolean.valueOf(String) is true only for "true" in any case, so a missing or
                // different success value counts as failure; next follows the same rule.
                Boolean success = Boolean.valueOf(resultMap.get("success"));
                response.code = aj.b(resultMap.get("error_code"));
                response.next = Boolean.valueOf(resultMap.get("next"));
                response.itemValue = resultMap.get("items");
                response.message = resultMap.get("message");
                if (success) {
                    subscriber.onNext(response);
                    rxHttp.insertResult(config, 1, url, result, paramsPairs);
                    subscriber.onCompleted();
                } else {
                    // A server-reported failure keeps the parsed message and error code, unlike
                    // the fallback branches below, which use fixed ones.
                    rxHttp.insertResult(config, 0, url, result, paramsPairs);
                    subscriber.onError(new HttpException(result, response.message, response.code));
                }
            } else {
                rxHttp.insertResult(config, 0, url, result, paramsPairs);
                // A body that aj.a cannot turn into a map gets the fixed message No_Data with code
                // 200001.
                subscriber.onError(new HttpException(result, "No_Data", 200001));
            }
        } else {
            rxHttp.insertResult(config, 0, url, result, paramsPairs);
            // TextUtils.isEmpty also covers null, so a null or empty body gets Request_Fail with
            // code 1.
            subscriber.onError(new HttpException(result, "Request_Fail", 1));
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.b.b error, String content) {
        // The raw content goes to insertResult, but the exception is built from the error's
        // message, with code 0.
        rxHttp.insertResult(config, 0, url, content, paramsPairs);
        String message = error.getMessage();
        subscriber.onError(new HttpException(message, "onFailure", 0));
    }

}

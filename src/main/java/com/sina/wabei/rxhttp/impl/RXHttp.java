/*
 * Implements RxHttpInterface on top of one static HTTP client, exposing each request as a deferred
 * stream. call and request both wrap a subscription body that checks the network and then invokes
 * send. send turns the configuration's headers, parameters and files into request parameters and
 * registers an RXHttp$2, which delivers the parsed outcome to the subscriber. call subscribes on
 * n.a() and observes on the Android main thread, while request sets only the subscription side and
 * leaves observation to the caller. down hands file downloads to the same client with an RXHttp$4
 * listener.
 */
package com.sina.wabei.rxhttp.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.lidroid.xutils.a_2;
import com.lidroid.xutils.c.b.d;
import com.lidroid.xutils.c.f;
import com.sina.wabei.preference.a.b;
import com.sina.wabei.rxhttp.HttpResponse;
import com.sina.wabei.rxhttp.NetMethod$Method;
import com.sina.wabei.rxhttp.NetUtils;
import com.sina.wabei.rxhttp.RxHttpInterface;

import java.io.File;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.g.n;
import rx.p;

/**
 * RXJAVA
 */
public class RXHttp implements RxHttpInterface {
    private static final String TAG = "RXHttp";

    /**
     * Shared by every RXHttp instance, so the settings applied in the static block affect all
     * requests and downloads.
     */
    private static final a_2 http = new a_2();

    static {
        http.c(0);
        http.a(12);
        http.a("utf-8");
    }

    public RXHttp() {
    }

    @Override
    public rx.a_2<HttpResponse> call(String action, Object[] paramValues, File[] files) {
        rx.a_2<HttpResponse> observable = rx.a_2.a(new RXHttp$1(this, action, paramValues, files));
        return observable.b(n.a()).a(AndroidSchedulers.mainThread());
    }

    final void send(p<? super HttpResponse> subscriber, b httpInfo, Object[] paramValues, File[] files) {
        f requestParams = new f();
        // Only the exact lowercase string "post" selects POST; anything else, null included, gives
        // GET.
        d method = "post".equals(httpInfo.b) ? d.POST : d.GET;
        ArrayList<Pair<String, String>> paramsPairs = NetUtils.addRequestParams(httpInfo, paramValues);
        String url = NetUtils.getRequestUrl(httpInfo.e, 1, "http://www.webhost.example");
        String useMethod = d.GET == method ? "get" : "post";
        // With l set, the pairs returned by NetUtils.getRequestHeaders are added through
        // requestParams.a. The body parameters below are then combined into one value under the
        // key p instead of being sent one by one.
        if (httpInfo != null && httpInfo.l) {
            //头部的参数列表
            ArrayList<Pair<String, String>> headerParamsPairs = NetUtils.getRequestHeaders(httpInfo.m);
            for (int i = 0; i < headerParamsPairs.size(); i++) {
                Pair<String, String> paramsPair = headerParamsPairs.get(i);
                requestParams.a(paramsPair.first, paramsPair.second);
            }
        }
        if (paramsPairs != null && !paramsPairs.isEmpty()) {
            if (httpInfo != null && httpInfo.l) {
                String p = NetUtils.getParamsByRequestUrl(paramsPairs);
                if ("get".equals(useMethod)) {
                    requestParams.b("p", p);
                } else if ("post".equals(useMethod)) {
                    requestParams.c("p", p);
                }
            } else {
                // Without l, each pair is added individually, and NetUtils decides from useMethod
                // where it goes.
                int size = paramsPairs.size();
                for (int i = 0; i < size; i++) {
                    Pair<String, String> paramsPair = paramsPairs.get(i);
                    NetUtils.addRequestParams(useMethod, requestParams, paramsPair.first, paramsPair.second);
                }
            }
        }
        //添加文件,支持多个文件
        if ("post".equals(useMethod) && files != null && httpInfo.i != null) {
            int fileSize = Math.min(files.length, httpInfo.i.length);
            for (int i = 0; i < fileSize; i++) {
                requestParams.a(httpInfo.i[i], files[i]);
            }
        }
        // The callback receives the pairs, URL and configuration so that it can report the outcome
        // through insertResult together with the parsed response.
        http.a(method, url, requestParams, new RXHttp$2(this, paramsPairs, url, subscriber, httpInfo));
    }

    @Override
    public rx.a_2<HttpResponse> request(String url, @NetMethod$Method String method, ArrayList<Pair<String, String>> paramsPairs) {
        // Builds a configuration for a raw URL: g and h are cleared, e holds the URL, and b is
        // normalised to "get" or "post" so that send's POST test matches any non-get method.
        b httpObject = new b();
        httpObject.g = false;
        httpObject.h = false;
        httpObject.e = url;
        httpObject.b = "get".equals(method) ? "get" : "post";
        Object[] paramValues = null;
        if (paramsPairs != null && !paramsPairs.isEmpty()) {
            int size = paramsPairs.size();
            // Names go into d and values into paramValues at the same index, the shape that
            // NetUtils.addRequestParams receives in send; with no pairs, paramValues stays null
            // and d is left untouched.
            httpObject.d = new String[size];
            paramValues = new Object[size];
            for (int i = 0; i < size; i++) {
                Pair<String, String> pair = paramsPairs.get(i);
                httpObject.d[i] = pair.first;
                paramValues[i] = pair.second;
            }
        }
        return rx.a_2.a(new RXHttp$3(this, httpObject, paramValues)).b(n.a());
    }

    @Override
    public void removeCall(String action) {
    }

    @Override
    public void down(String url, File target, rx.b.b<File> sucess, rx.b.b<Throwable> fail) {
        // An empty or null URL or a null target returns without invoking either callback, so the
        // caller gets no signal.
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        final boolean autoResume = true;
        final boolean autoRename = false;
        http.a(url, target.getAbsolutePath(), autoResume, autoRename, new RXHttp$4(this, sucess, fail));
    }

    final void insertResult(b httpObject, int success, String action,
                            String content, ArrayList<Pair<String, String>> paramsPairs) {
    }

    /**
     * 把参数的键和值分别用|拼接
     */
    private Pair<String, String> getParamsFromUrl(ArrayList<Pair<String, String>> paramsPairs) {
        // Both strings start empty, and | is placed between entries but not after the last: pairs
        // (a,1),(b,2) give key "a|b" and value "1|2", and no pairs give two empty strings.
        String key = new String();
        String value = new String();
        if (paramsPairs != null && !paramsPairs.isEmpty()) {
            int urlParamsSize = paramsPairs.size();
            for (int i = 0; i < urlParamsSize; i++) {
                Pair<String, String> urlParam = paramsPairs.get(i);
                key += (urlParam.first + (urlParamsSize - 1 == i ? "" : "|"));
                value += (urlParam.second + (urlParamsSize - 1 == i ? "" : "|"));
            }
        }
        return new Pair<String, String>(key, value);
    }

    /**
     * 根据传递的参数构建网址
     */
    private String getRequestUrlByParams(String defUrl, ArrayList<Pair<String, String>> paramsPairs) {
        // Appends key=value entries to defUrl exactly as given, separated by " & ": "u?" with
        // (a,1),(b,2) becomes "u?a=1 & b=2", and with no pairs defUrl comes back unchanged.
        String result = defUrl;
        if (paramsPairs != null && !paramsPairs.isEmpty()) {
            int urlParamsSize = paramsPairs.size();
            for (int i = 0; i < urlParamsSize; i++) {
                Pair<String, String> urlParam = paramsPairs.get(i);
                result += (urlParam.first + "=" + urlParam.second + (urlParamsSize - 1 == i ? "" : " & "));
            }
        }
        return result;
    }

}

/*
 * Sends app requests through one shared OkHttpClient, describing each request with a
 * PreferenceItem. requestWithParams builds that item from a URL and name/value pairs; uploadFiles,
 * through SubscribeAction, looks it up by key in ConfigManager. Both then reach the private
 * doRequest, which checks the network, builds either a GET URL or a multipart POST, and enqueues
 * the call. The callback parses the body into a ResponseData and ends the subscriber. Downloads
 * skip all of this and go to DownloadManager.
 */
package com.sina.wabei.rxhttp.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.preference.model.PreferenceItem;
import com.sina.wabei.preference.preference.ConfigManager;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.NetMethod;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.rxhttp.RxSchedulers;
import com.sina.wabei.rxhttp.dispatch.DownloadListener2;
import com.sina.wabei.rxhttp.dispatch.DownloadManager;
import com.sina.wabei.rxhttp.dispatch.DownloadRequest;
import com.sina.wabei.util.JsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class RxHttpClient implements HttpRequester {

    /**
     * Media type given to every image part, whatever the file's real format.
     */
    private static final MediaType imageType = MediaType.parse("image/*");

    /**
     * One client for all instances, so every request shares its connection pool and timeouts (read
     * 30 s, write and connect 10 s) and passes through CookieInterceptor.
     */
    private final static OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(10l, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addNetworkInterceptor(new CookieInterceptor())
            .build();

    @Override
    public Observable<ResponseData> uploadFiles(String key, Object[] params, File[] files) {
        // Nothing is sent until subscription; key is looked up in ConfigManager by
        // doRequest(String, ...), and each subscription sends a new request.
        return Observable.create(SubscribeAction.create(this, key, params, files)).compose(RxSchedulers.ioToMainTransformer());
    }

    @Override
    public Observable<ResponseData> requestWithParams(String key, @NetMethod.Method String net_method, ArrayList<Pair<String, String>> listParams) {
        // The ad hoc item sets visible false, so addMultipartParts adds values without the
        // null/"-1" filter; editable false, so the pairs from buildParams are not added as extra
        // parts; required true, so a response is emitted even when success is false or the body is
        // not JSON.
        final PreferenceItem info = new PreferenceItem();
        info.visible = false;
        info.editable = false;
        info.required = true;
        info.summary = key;
        // Any method other than "get" becomes "post", e.g. "put" is sent as post.
        info.value = "get".equals(net_method)
                ? "get" : "post";
        final Object[] params;
        // With no pairs, values stay unassigned and params is null, so no value parts come from
        // the list.
        if (listParams == null || listParams.isEmpty()) {
            params = null;
        } else {
            int size = listParams.size();
            info.values = new String[size];
            params = new Object[size];
            // Names and values are split by index and paired again later by that index: ("id","7")
            // gives values[0] "id" and params[0] "7".
            for (int i = 0; i < size; i++) {
                Pair<String, String> item = listParams.get(i);
                info.values[i] = item.first;
                params[i] = item.second;
            }
        }
        return Observable.create(new Observable.OnSubscribe<ResponseData>() {
            @Override
            public void call(Subscriber<? super ResponseData> subscriber) {
                // The network is checked at subscribe time, not when the observable is built;
                // without it the subscriber gets ApiException code -1 and no call is made.
                if (!RxHttp.isNetworkAvailable()) {
                    subscriber.onError(new ApiException(null, "NO_NETWORK", -1));
                } else {
                    doRequest(subscriber, info, params, null);
                }
            }
        }).compose(RxSchedulers.<ResponseData>ioToMainTransformer());
    }

    @Override
    public void downloadFile(String url, File file, DownloadListener2 callback) {
        // An empty URL or null file returns at once, and the callback is never called.
        if (TextUtils.isEmpty(url) || file == null) return;
        Context ctx = App.getAppContext();
        DownloadRequest request = new DownloadRequest.Builder()
                .url(url)
                .path(file.getAbsolutePath())
                .build();
        DownloadManager.getInstance(ctx).download(true, request, callback);
    }

    /**
     * Entry for SubscribeAction; the config item is read for each call, and the thread name is
     * logged right after the call is enqueued, before any response.
     */
    void doRequest(String key, Object[] values, File[] files, Subscriber<? super ResponseData> subscriber) {
        if (!RxHttp.isNetworkAvailable()) {
            subscriber.onError(new ApiException(null, "NO_NETWORK", -1));
        } else {
            PreferenceItem info = ConfigManager.get().getNetInfo(key);
            doRequest(subscriber, info, values, files);
        }
        Logger.d("net:" + Thread.currentThread().getName());
    }

    /**
     * files holds the values matched to item.values by index, and imgFiles the image files matched
     * to item.entries.
     */
    private void doRequest(final Subscriber<? super ResponseData> subscriber, final PreferenceItem item,
                           final Object[] files, File[] imgFiles) {
        final Request.Builder requestBuilder = new Request.Builder();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // These pairs from RequestUtils.buildParams decide both the query string of a GET and the
        // extra form parts of a POST.
        final ArrayList<Pair<String, String>> params = RequestUtils.buildParams(item, files);
        String url = RequestUtils.resolveUrl(item.summary, 1, "http://www.api.example");
        // Only "post" gives a POST; any other item.value, null included, is sent as GET.
        final String method = "post".equals(item.value) ? "post" : "get";

        // Encrypted requests carry the common parameters as headers
        if (item != null && item.checked) {
            // Each common pair becomes one header, added before any parameter so it is sent with
            // both GET and POST.
            ArrayList<Pair<String, String>> commonParams = RequestUtils.commonParams();
            for (int i = 0; i < commonParams.size(); i++) {
                Pair<String, String> pair = commonParams.get(i);
                requestBuilder.addHeader(pair.first, pair.second);
            }
        }

        // When buildParams yields nothing, no query and no value parts are added at all.
        if (params != null && !params.isEmpty()) {
            if (item != null && item.checked) {
                // With item.checked the whole parameter list goes as one value named p: appended
                // to the URL for GET, or sent as the form part p, plus images, for POST.
                String requestNymph = RequestUtils.buildEncryptedQuery(params);
                if ("get".equals(method)) {
                    url = url + "p=" + requestNymph;
                } else if ("post".equals(method)) {
                    builder.addFormDataPart("p", requestNymph);
                    if (imgFiles != null && item.entries != null) {
                        String[] nameArray = item.entries;
                        if (imgFiles != null) {
                            // Null names and indexes past the file array are skipped: entries
                            // ["a", null, "c"] with two files sends only file 0 as a.
                            for (int i = 0, len = nameArray.length; i < len; i++) {
                                if (nameArray[i] != null && i < imgFiles.length) {
                                    builder.addFormDataPart(nameArray[i], imgFiles[i].getName(),
                                            RequestBody.create(imageType, imgFiles[i]));
                                }
                            }
                        }
                    }
                }
            } else if ("get".equals(method)) {
                // Unencrypted GET parameters go into the URL through RequestUtils.appendParams.
                url = RequestUtils.appendParams(url, params);
            } else if ("post".equals(method)) {
                addMultipartParts(item, files, imgFiles, params, builder);
            }
        }
        // The call is tagged with the item's key.
        requestBuilder.tag(item.key);

        if ("post".equals(method)) {
            requestBuilder.url(url);
            requestBuilder.post(builder.build());
        } else {
            requestBuilder.url(url);
        }

        // A final copy is needed because url is reassigned above and the callback captures it.
        final String requestUrl = url;
        // The call runs asynchronously; this method returns at once, and only the callback below
        // emits to the subscriber.
        httpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                String logparams = RequestUtils.appendParams(requestUrl, params);
                Logger.t("RxOKHttp").i("url: " + logparams);
                Logger.t("RxOKHttp").i("failure: " + e.toString());
                Logger.t("RxOKHttp").e(e, e.getMessage());
                logResponse(item, 0, requestUrl, e.getMessage(), params);
                // Any I/O failure reaches the subscriber as ApiException with code 0 and the
                // message of the exception.
                subscriber.onError(new ApiException(e.getMessage(), "onFailure", 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Lines are joined without separators: a body "a\nb" reads as "ab". A read error
                // fails the request as onFailure does.
                String result = new String();
                ResponseBody body = response.body();
                try {
                    InputStream inputStream = body.byteStream();
                    BufferedReader input = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = input.readLine()) != null) {
                        result = result + line;
                    }
                } catch (Exception e) {
                    Logger.t("RxOKHttp").e(e, "onResponse()");
                    logResponse(item, 0, requestUrl, e.getMessage(), params);
                    subscriber.onError(new ApiException(e.getMessage(), "onFailure", 0));
                    return;
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }
                // The log shows parameters joined to the URL only when there are any.
                if (params != null) {
                    Logger.t("RxOKHttp").w("url: " + RequestUtils.appendParams(requestUrl, params));
                } else {
                    Logger.t("RxOKHttp").w("url: " + requestUrl);
                }
                Logger.t("RxOKHttp").json(result);

                ResponseData data = new ResponseData();
                // An empty body skips parsing and fails with code 1 below.
                if (!TextUtils.isEmpty(result)) {
                    Map<String, String> responseMap = JsonUtil.toMap(result);
                    if (responseMap != null) {
                        data.url = result;
                        data.extras = responseMap;
                        // Boolean.valueOf gives true only for "true" in any case; a missing or
                        // other value gives false.
                        Boolean success = Boolean.valueOf(responseMap.get("success"));
                        data.success = success;
                        // error_code is parsed through JsonUtil.parseInt and becomes status.
                        data.status = JsonUtil.parseInt(responseMap.get("error_code"));
                        data.fromCache = Boolean.valueOf(responseMap.get("next"));
                        data.title = responseMap.get("items");
                        // content takes next_time when it is non-empty, else message:
                        // {"message":"ok"} gives "ok".
                        data.content = TextUtils.isEmpty(responseMap.get("next_time")) ?
                                responseMap.get("message") : responseMap.get("next_time");
                        // A required item is emitted even when success is false; any other item
                        // fails with content as the message and status as the code.
                        if (success || item.required) {
                            subscriber.onNext(data);
                            logResponse(item, 1, requestUrl, result, params);
                        } else {
                            logResponse(item, 0, requestUrl, result, params);
                            subscriber.onError(new ApiException(data, result, data.content, data.status));
                        }
                    } else if (item.required) {
                        // A direct request (RxHttp.buildRequest) passes on a body that is no JSON
                        // object as it is, e.g. the article page that ArticleCacheUtil caches.
                        data.url = result;
                        logResponse(item, 1, requestUrl, result, params);
                        subscriber.onNext(data);
                    } else {
                        // A keyed request whose body does not parse into a map fails with code
                        // 200001; an empty body fails with code 1.
                        logResponse(item, 0, requestUrl, result, params);
                        subscriber.onError(new ApiException(data, result, "No_Data", 200001));
                    }
                } else {
                    logResponse(item, 0, requestUrl, result, params);
                    subscriber.onError(new ApiException(data, result, "Request_Fail", 1));
                }
                subscriber.onCompleted();
                cancel(item.key);
            }
        });
    }

    /**
     * Adds the form parts in three groups: the values by item.values index, the pairs from
     * buildParams when item.editable is set, then the image files by item.entries index.
     */
    private void addMultipartParts(PreferenceItem item, Object[] files, File[] imgFiles,
                                   ArrayList<Pair<String, String>> appendParams, MultipartBody.Builder builder) {
        if (item.values != null && files != null) {
            String[] nameArray = item.values;
            for (int i = 0, len = nameArray.length; i < len; i++) {
                // Names with no matching value are skipped: names ["a","b","c"] with two values
                // send only a and b.
                if (nameArray[i] != null && i < files.length) {
                    if (item.visible) {
                        // With item.visible, null and "-1" values are left out: values "1" and
                        // "-1" for a and b send only a=1.
                        if (files[i] != null && !"-1".equals(files[i].toString())) {
                            builder.addFormDataPart(nameArray[i], files[i].toString());
                        }
                    } else {
                        builder.addFormDataPart(nameArray[i], files[i].toString());
                    }
                }
            }
        }
        // The pairs from buildParams are added only when item.editable is set, with the same
        // visible filter on each value.
        if (item.editable && appendParams != null) {
            Pair<String, String> entry;
            int size = appendParams.size();
            for (int i = 0; i < size; i++) {
                entry = appendParams.get(i);
                String key = entry.first;
                String val = entry.second;
                if (item.visible) {
                    if (val != null && !"-1".equals(val)) {
                        builder.addFormDataPart(key, val);
                    }
                } else {
                    builder.addFormDataPart(key, val);
                }
            }
        }
        // Images follow the same index rule as in the encrypted branch of doRequest.
        if (imgFiles != null && item.entries != null) {
            String[] nameArray = item.entries;
            if (nameArray != null && imgFiles != null) {
                for (int i = 0, len = nameArray.length; i < len; i++) {
                    if (nameArray[i] != null && i < imgFiles.length) {
                        builder.addFormDataPart(nameArray[i], imgFiles[i].getName(),
                                RequestBody.create(imageType, imgFiles[i]));
                    }
                }
            }
        }
    }

    public void cancel(String url) {
    }

    private void logResponse(PreferenceItem item, int status, String requestUrl, String result, ArrayList<Pair<String, String>> params) {
    }

}

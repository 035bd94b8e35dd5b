package com.sina.wabei.rxhttp;

import android.util.Pair;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit front end: ApiService on the server base URL (RequestUtils.getBaseUrl(), read at each
 * create), Gson replies, RxJava Observables.
 */
public class RetrofitClient {

    private static final OkHttpClient outsideClient = new OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .build();

    /**
     * Calls to the app's server also carry the basic parameters (who asks) in the query.
     */
    private static final OkHttpClient serverClient = outsideClient.newBuilder()
            .addInterceptor(chain -> {
                HttpUrl.Builder url = chain.request().url().newBuilder();
                for (Pair<String, String> pair : RequestUtils.basicParams()) {
                    url.addQueryParameter(pair.first, pair.second);
                }
                return chain.proceed(chain.request().newBuilder().url(url.build()).build());
            })
            .build();

    private final ApiService api;

    private RetrofitClient(OkHttpClient client) {
        api = new Retrofit.Builder()
                .baseUrl(RequestUtils.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * For the calls to outside hosts by absolute URL (WeChat).
     */
    public static RetrofitClient create() {
        return new RetrofitClient(outsideClient);
    }

    /**
     * For the app's server. The arguments are another client version's options; every call here
     * goes to the one base URL with the same setup.
     */
    public static RetrofitClient create(int server, boolean option) {
        return create(server, option, false);
    }

    public static RetrofitClient create(int server, boolean option, boolean option2) {
        return new RetrofitClient(serverClient);
    }

    public ApiService getApi() {
        return api;
    }
}

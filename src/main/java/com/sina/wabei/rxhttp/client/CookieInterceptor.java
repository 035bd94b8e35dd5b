/*
 * Network interceptor that, after each network response, joins every Set-Cookie header value into
 * one string and saves it under the preference key cookie_value, replacing the earlier value; a
 * response without Set-Cookie leaves the saved string as it was.
 */
package com.sina.wabei.rxhttp.client;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.sina.wabei.preference.util.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        if (originalResponse != null && !originalResponse.headers("Set-Cookie").isEmpty()) {
            StringBuilder bf = new StringBuilder();
            // Each value gets a trailing bar, so cookies a=1 and b=2 are saved as "a=1|b=2|".
            for (String header : originalResponse.headers("Set-Cookie")) {
                bf.append(header);
                bf.append("|");
            }
            String result = bf.toString();
            Logger.d("cookies---->" + originalResponse.headers("Set-Cookie").size());
            if (!TextUtils.isEmpty(result)) {
                SharedPrefUtil.saveString("cookie_value", result);
            }
        }
        return originalResponse;
    }

}

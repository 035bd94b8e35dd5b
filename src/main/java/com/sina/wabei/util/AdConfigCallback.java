/*
 * A single shared Action1 that casts each reply to ResponseData and passes it to
 * ShareConfigLoader.saveAdConfig, which stores the ad config.
 */
package com.sina.wabei.util;

import com.sina.wabei.rxhttp.ResponseData;

import rx.functions.Action1;

final class AdConfigCallback implements Action1 {
    private static final AdConfigCallback INSTANCE = new AdConfigCallback();

    private AdConfigCallback() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object response) {
        ShareConfigLoader.saveAdConfig((ResponseData) response);
    }
}

/*
 * Failure callback for uploadShareLog's request: forwards the boolean flag and the ApiException to
 * ShareUtil.logUploadError, which logs the error; one stateless instance is shared.
 */
package com.sina.wabei.util;

import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.ResultCallback;

final class UploadResultCallback implements ResultCallback {
    private static final UploadResultCallback INSTANCE = new UploadResultCallback();

    private UploadResultCallback() {
    }

    public static ResultCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(boolean conn, ApiException exception) {
        ShareUtil.logUploadError(conn, exception);
    }
}

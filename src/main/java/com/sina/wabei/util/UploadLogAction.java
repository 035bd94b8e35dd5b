/*
 * Success callback for uploadShareLog's request: treats the response as a Map and logs it through
 * ShareUtil.logUploadSuccess; one stateless instance is shared.
 */
package com.sina.wabei.util;

import java.util.Map;

final class UploadLogAction implements rx.functions.Action1 {
    private static final UploadLogAction INSTANCE = new UploadLogAction();

    private UploadLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1) {
        ShareUtil.logUploadSuccess((Map) p1);
    }
}

package com.sina.wabei.util;

import android.content.Context;

import java.util.List;

/**
 * Holds the context. It receives the uri list and passes it to ShareUtil.shareImageListToWx, which
 * needs an ArrayList.
 */
final class ShareListAction implements rx.c.b {
    private final Context context;

    private ShareListAction(Context context) {
        this.context = context;
    }

    public static rx.c.b create(Context context) {
        return new ShareListAction(context);
    }

    @Override
    public void call(Object p1) {
        ShareUtil.shareImageListToWx(context, (List) p1);
    }
}

/*
 * Success action for sharePicsToFriend: takes the collected list of image Uris and passes it with
 * the stored context to ShareUtil.shareImageListToWx, which starts the image share intent.
 */
package com.sina.wabei.util;

import android.content.Context;

import java.util.List;

final class ShareListAction implements rx.functions.Action1 {
    private final Context context;

    private ShareListAction(Context context) {
        this.context = context;
    }

    public static rx.functions.Action1 create(Context context) {
        return new ShareListAction(context);
    }

    @Override
    public void call(Object p1) {
        ShareUtil.shareImageListToWx(context, (List) p1);
    }
}

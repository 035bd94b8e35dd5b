/*
 * Success action for the timeline share: receives the collected list of image Uris and hands it,
 * with the stored context and the prepared caption builder, to
 * ShareUtil.shareTextAndImagesToTimeline, which launches the share intent.
 */
package com.sina.wabei.util;

import android.content.Context;

import java.util.List;

final class ShareAction implements rx.functions.Action1 {
    private final Context context;
    private final StringBuilder builder;

    private ShareAction(Context context, StringBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public static rx.functions.Action1 create(Context context, StringBuilder builder) {
        return new ShareAction(context, builder);
    }

    @Override
    public void call(Object p1) {
        ShareUtil.shareTextAndImagesToTimeline(context, builder, (List) p1);
    }
}

/*
 * Shared, untyped RxJava Action1 that passes an error on to ShareUtil.onTimelineShareError; an
 * argument that is not a Throwable makes the cast fail.
 */
package com.sina.wabei.util;

import rx.functions.Action1;

final class TimelineErrorAction implements Action1 {
    private static final TimelineErrorAction INSTANCE = new TimelineErrorAction();

    private TimelineErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ShareUtil.onTimelineShareError((Throwable) throwable);
    }
}

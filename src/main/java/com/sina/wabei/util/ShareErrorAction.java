/*
 * Shared error handler for the image share pipeline in sharePicsToFriend: casts the emitted error
 * to Throwable and logs it through ShareUtil.onShareImageError.
 */
package com.sina.wabei.util;

final class ShareErrorAction implements rx.functions.Action1 {
    private static final ShareErrorAction INSTANCE = new ShareErrorAction();

    private ShareErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1) {
        ShareUtil.onShareImageError((Throwable) p1);
    }
}

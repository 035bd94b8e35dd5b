package com.sina.wabei.util;

/**
 * Stateless singleton. It casts its argument to Throwable and logs it through ShareUtil.
 */
final class ShareErrorAction implements rx.c.b {
    private static final ShareErrorAction INSTANCE = new ShareErrorAction();

    private ShareErrorAction() {
    }

    public static rx.c.b getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1) {
        ShareUtil.onShareImageError((Throwable) p1);
    }
}

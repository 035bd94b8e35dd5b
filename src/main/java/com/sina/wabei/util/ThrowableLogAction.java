package com.sina.wabei.util;

final class ThrowableLogAction implements rx.c.b {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static rx.c.b getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1) {
        CacheIdHandler.logError((Throwable) p1);
    }
}

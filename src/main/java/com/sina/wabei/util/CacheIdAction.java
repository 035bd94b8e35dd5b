package com.sina.wabei.util;

final class CacheIdAction implements rx.c.b {
    private final int value;

    private CacheIdAction(int value) {
        this.value = value;
    }

    public static rx.c.b of(int value) {
        return new CacheIdAction(value);
    }

    @Override
    public void call(Object p1) {
        CacheIdHandler.onSelected(this.value, (Integer) p1);
    }
}

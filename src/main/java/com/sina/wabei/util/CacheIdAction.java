/*
 * An RxJava action that passes its stored int and each emitted value, cast to Integer, to
 * BitmapLoadOnSubscribe.showTip.
 */
package com.sina.wabei.util;

final class CacheIdAction implements rx.functions.Action1 {
    private final int value;

    private CacheIdAction(int value) {
        this.value = value;
    }

    public static rx.functions.Action1 of(int value) {
        return new CacheIdAction(value);
    }

    @Override
    public void call(Object p1) {
        BitmapLoadOnSubscribe.showTip(this.value, (Integer) p1);
    }
}

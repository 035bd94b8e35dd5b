/*
 * A shared, stateless RxJava action that casts each emitted value to Throwable and passes it to
 * BitmapLoadOnSubscribe.logError.
 */
package com.sina.wabei.util;

final class ThrowableLogAction implements rx.functions.Action1 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1) {
        BitmapLoadOnSubscribe.logError((Throwable) p1);
    }
}

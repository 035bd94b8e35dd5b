/*
 * Stateless RxJava filter predicate that keeps a String only when ShareUtil.isNonEmpty finds it
 * neither null nor empty; one shared instance is reused.
 */
package com.sina.wabei.util;

final class NonEmptyFilter implements rx.functions.Func1 {
    private static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    private NonEmptyFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ShareUtil.isNonEmpty((String) p1);
    }
}

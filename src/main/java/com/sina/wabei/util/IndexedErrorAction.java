/*
 * Adapts ArticleCacheUtil.cacheNextOnError to an RxJava error callback: it binds the list and
 * index when created and passes them on together with the error when called. The raw Action1 means
 * the argument is cast to Throwable.
 */
package com.sina.wabei.util;

import java.util.List;

import rx.functions.Action1;

final class IndexedErrorAction implements Action1 {
    private final List list;
    private final int index;

    private IndexedErrorAction(List list, int index) {
        this.list = list;
        this.index = index;
    }

    public static Action1 create(List list, int index) {
        return new IndexedErrorAction(list, index);
    }

    @Override
    public void call(Object throwable) {
        ArticleCacheUtil.cacheNextOnError(this.list, this.index, (Throwable) throwable);
    }
}

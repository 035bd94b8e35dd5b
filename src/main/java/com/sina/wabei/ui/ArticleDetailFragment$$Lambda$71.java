/*
 * Rx Action1 that casts each emitted item to a Map and passes it to the held
 * ArticleDetailFragment's _lambda$null$125.
 */
package com.sina.wabei.ui;

import java.util.Map;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$71 implements Action1 {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$71(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    private static Action1 get$Lambda(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$71(articleDetailFragment);
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$71(articleDetailFragment);
    }

    @Override
    public void call(Object o) {
        // The cast is raw, so key and value types go unchecked; an item that is not a Map throws
        // ClassCastException.
        this.arg$1._lambda$null$125((Map) o);
    }
}

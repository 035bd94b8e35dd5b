/*
 * Passes each item from an Rx stream to the fragment's _lambda$initJsBridgeHandler$159.
 */
package com.sina.wabei.ui;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$22 implements Action1 {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$22(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$22(articleDetailFragment);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to Long before the call, so an item of any other type throws
        // ClassCastException here.
        this.arg$1._lambda$initJsBridgeHandler$159((Long) obj);
    }
}

/*
 * Passes each value received as an RxJava Action1 to the static ArticleDetailFragment.acceptVoid
 * after casting it to Void.
 */
package com.sina.wabei.ui;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$53 implements Action1 {
    /**
     * Holds no state, so one instance is shared.
     */
    private static final ArticleDetailFragment$$Lambda$53 instance = new ArticleDetailFragment$$Lambda$53();

    private ArticleDetailFragment$$Lambda$53() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ArticleDetailFragment.acceptVoid((Void) obj);
    }
}

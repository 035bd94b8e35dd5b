/*
 * Passes each error Throwable to the static _lambda$shareWxfOnKeyShare$189.
 */
package com.sina.wabei.ui;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$28 implements Action1 {
    /**
     * Holds nothing, so a single instance created once serves every caller.
     */
    private static final ArticleDetailFragment$$Lambda$28 instance = new ArticleDetailFragment$$Lambda$28();

    private ArticleDetailFragment$$Lambda$28() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ArticleDetailFragment._lambda$shareWxfOnKeyShare$189((Throwable) obj);
    }
}

/*
 * Passes each error Throwable to the static _lambda$null$167.
 */
package com.sina.wabei.ui;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$36 implements Action1 {
    private static final ArticleDetailFragment$$Lambda$36 instance = new ArticleDetailFragment$$Lambda$36();

    private ArticleDetailFragment$$Lambda$36() {
    }

    /**
     * Holds no state, so one instance is shared by every caller.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ArticleDetailFragment._lambda$null$167((Throwable) obj);
    }
}

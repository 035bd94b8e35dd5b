/*
 * Routes each Throwable received as an RxJava Action1 to the static
 * ArticleDetailFragment.reportShareError.
 */
package com.sina.wabei.ui;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$41 implements Action1 {
    /**
     * Nothing is captured, so one shared instance is reused.
     */
    private static final ArticleDetailFragment$$Lambda$41 instance = new ArticleDetailFragment$$Lambda$41();

    private ArticleDetailFragment$$Lambda$41() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ArticleDetailFragment.reportShareError((Throwable) obj);
    }
}

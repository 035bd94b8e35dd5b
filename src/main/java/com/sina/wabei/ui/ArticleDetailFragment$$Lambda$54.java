/*
 * Sends each Throwable received as an RxJava Action1 to the static
 * ArticleDetailFragment.reportErrorTwo.
 */
package com.sina.wabei.ui;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$54 implements Action1 {
    /**
     * Captures nothing, so one shared instance is reused.
     */
    private static final ArticleDetailFragment$$Lambda$54 instance = new ArticleDetailFragment$$Lambda$54();

    private ArticleDetailFragment$$Lambda$54() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ArticleDetailFragment.reportErrorTwo((Throwable) obj);
    }
}

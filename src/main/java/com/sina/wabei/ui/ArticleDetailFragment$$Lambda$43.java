/*
 * Adapts the static ArticleDetailFragment.convertStringC into an RxJava Func1; a non-String input
 * fails the cast with ClassCastException.
 */
package com.sina.wabei.ui;

import rx.functions.Func1;

final class ArticleDetailFragment$$Lambda$43 implements Func1 {
    /**
     * One instance suffices because nothing is captured.
     */
    private static final ArticleDetailFragment$$Lambda$43 instance = new ArticleDetailFragment$$Lambda$43();

    private ArticleDetailFragment$$Lambda$43() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ArticleDetailFragment.convertStringC((String) obj);
    }
}

/*
 * Adapts the static ArticleDetailFragment.convertStringD into an RxJava Func1, casting each input
 * to String first.
 */
package com.sina.wabei.ui;

import rx.functions.Func1;

final class ArticleDetailFragment$$Lambda$47 implements Func1 {
    /**
     * Stateless, so the same instance is returned every time.
     */
    private static final ArticleDetailFragment$$Lambda$47 instance = new ArticleDetailFragment$$Lambda$47();

    private ArticleDetailFragment$$Lambda$47() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ArticleDetailFragment.convertStringD((String) obj);
    }
}

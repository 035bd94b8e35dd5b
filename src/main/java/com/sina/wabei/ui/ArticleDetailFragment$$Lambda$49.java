/*
 * Wraps the static ArticleDetailFragment.convertFileC as an RxJava Func1, casting each input to
 * File and returning the method's result.
 */
package com.sina.wabei.ui;

import java.io.File;

import rx.functions.Func1;

final class ArticleDetailFragment$$Lambda$49 implements Func1 {
    /**
     * Holds no state, so one instance is shared.
     */
    private static final ArticleDetailFragment$$Lambda$49 instance = new ArticleDetailFragment$$Lambda$49();

    private ArticleDetailFragment$$Lambda$49() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ArticleDetailFragment.convertFileC((File) obj);
    }
}

/*
 * Wraps the static ArticleDetailFragment.convertFileB as an RxJava Func1, casting each input to
 * File and returning the method's result.
 */
package com.sina.wabei.ui;

import java.io.File;

import rx.functions.Func1;

final class ArticleDetailFragment$$Lambda$44 implements Func1 {
    /**
     * Holds no state, so one instance is shared.
     */
    private static final ArticleDetailFragment$$Lambda$44 instance = new ArticleDetailFragment$$Lambda$44();

    private ArticleDetailFragment$$Lambda$44() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ArticleDetailFragment.convertFileB((File) obj);
    }
}

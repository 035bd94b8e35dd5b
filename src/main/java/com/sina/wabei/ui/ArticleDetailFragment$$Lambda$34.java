/*
 * Maps each File item to the result of the static _lambda$null$165.
 */
package com.sina.wabei.ui;

import java.io.File;

import rx.functions.Func1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$34 implements Func1 {
    private static final ArticleDetailFragment$$Lambda$34 instance = new ArticleDetailFragment$$Lambda$34();

    private ArticleDetailFragment$$Lambda$34() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // An item that is not a File throws ClassCastException here.
        return ArticleDetailFragment._lambda$null$165((File) obj);
    }
}

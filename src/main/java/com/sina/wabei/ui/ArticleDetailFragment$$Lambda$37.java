/*
 * Maps each String item to the result of the static _lambda$null$168.
 */
package com.sina.wabei.ui;

import rx.functions.Func1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$37 implements Func1 {
    private static final ArticleDetailFragment$$Lambda$37 instance = new ArticleDetailFragment$$Lambda$37();

    private ArticleDetailFragment$$Lambda$37() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // An item that is not a String throws ClassCastException before the static method runs.
        return ArticleDetailFragment._lambda$null$168((String) obj);
    }
}

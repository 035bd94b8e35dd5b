/*
 * Maps each String item to the result of the static _lambda$null$164.
 */
package com.sina.wabei.ui;

import rx.functions.Func1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$33 implements Func1 {
    private static final ArticleDetailFragment$$Lambda$33 instance = new ArticleDetailFragment$$Lambda$33();

    private ArticleDetailFragment$$Lambda$33() {
    }

    /**
     * Holds no state, so every caller shares one instance.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ArticleDetailFragment._lambda$null$164((String) obj);
    }
}

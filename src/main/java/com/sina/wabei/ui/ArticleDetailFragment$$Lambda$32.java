/*
 * Maps each String item to whatever the static _lambda$null$163 returns.
 */
package com.sina.wabei.ui;

import rx.functions.Func1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$32 implements Func1 {
    private static final ArticleDetailFragment$$Lambda$32 instance = new ArticleDetailFragment$$Lambda$32();

    private ArticleDetailFragment$$Lambda$32() {
    }

    /**
     * Holds no state, so every call returns the same single instance.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ArticleDetailFragment._lambda$null$163((String) obj);
    }
}

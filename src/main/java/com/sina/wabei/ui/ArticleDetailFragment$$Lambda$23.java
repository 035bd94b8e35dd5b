/*
 * Passes each error Throwable to the static _lambda$initJsBridgeHandler$160.
 */
package com.sina.wabei.ui;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$23 implements Action1 {
    private static final ArticleDetailFragment$$Lambda$23 instance = new ArticleDetailFragment$$Lambda$23();

    private ArticleDetailFragment$$Lambda$23() {
    }

    public static Action1 lambdaFactory$() {
        // Holds no state, so one instance shared by every caller is enough.
        return instance;
    }

    @Override
    public void call(Object obj) {
        ArticleDetailFragment._lambda$initJsBridgeHandler$160((Throwable) obj);
    }
}

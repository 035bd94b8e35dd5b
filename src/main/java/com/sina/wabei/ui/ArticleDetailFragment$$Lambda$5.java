/*
 * Binds an ArticleDetailFragment into an RxJava Action1 that casts each emitted value to ArrayList
 * and hands it to applyWebData.
 */
package com.sina.wabei.ui;

import java.util.ArrayList;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$5 implements Action1 {
    private final ArticleDetailFragment fragment;

    private ArticleDetailFragment$$Lambda$5(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get$Lambda(ArticleDetailFragment fragment) {
        return new ArticleDetailFragment$$Lambda$5(fragment);
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment fragment) {
        return new ArticleDetailFragment$$Lambda$5(fragment);
    }

    @Override
    public void call(Object obj) {
        // A value that is not an ArrayList throws ClassCastException here, before applyWebData
        // runs.
        this.fragment.applyWebData((ArrayList) obj);
    }
}

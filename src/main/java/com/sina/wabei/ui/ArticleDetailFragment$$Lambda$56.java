/*
 * Binds an ArticleDetailFragment into an RxJava Action1 that casts each emitted value to
 * ResponseData and passes it to handleResponseData.
 */
package com.sina.wabei.ui;

import com.sina.wabei.rxhttp.ResponseData;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$56 implements Action1 {
    private final ArticleDetailFragment fragment;

    private ArticleDetailFragment$$Lambda$56(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get$Lambda(ArticleDetailFragment fragment) {
        return new ArticleDetailFragment$$Lambda$56(fragment);
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment fragment) {
        return new ArticleDetailFragment$$Lambda$56(fragment);
    }

    @Override
    public void call(Object obj) {
        // A value of another type throws ClassCastException here; a null value reaches
        // handleResponseData unchanged.
        this.fragment.handleResponseData((ResponseData) obj);
    }
}

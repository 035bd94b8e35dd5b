/*
 * Passes each ResponseData item from an Rx stream to the fragment's _lambda$recordTime$192.
 */
package com.sina.wabei.ui;

import com.sina.wabei.rxhttp.ResponseData;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$31 implements Action1 {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$31(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$31(articleDetailFragment);
    }

    @Override
    public void call(Object obj) {
        // Any item that is not a ResponseData fails here with ClassCastException.
        this.arg$1._lambda$recordTime$192((ResponseData) obj);
    }
}

/*
 * Passes each ResponseData emitted by an Rx stream to the fragment's _lambda$recordTime$191.
 */
package com.sina.wabei.ui;

import com.sina.wabei.rxhttp.ResponseData;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$30 implements Action1 {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$30(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$30(articleDetailFragment);
    }

    @Override
    public void call(Object obj) {
        // The cast means an item that is not a ResponseData throws ClassCastException before the
        // fragment is reached.
        this.arg$1._lambda$recordTime$191((ResponseData) obj);
    }
}

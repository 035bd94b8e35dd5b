/*
 * Binds an ArticleDetailFragment and a ShareInfo into an Rx Action0, a callback with no argument,
 * that forwards the share data to the fragment's _lambda$null$130 when invoked.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;

import rx.functions.Action0;

final /* synthetic */ class ArticleDetailFragment$$Lambda$68 implements Action0 {
    private final ArticleDetailFragment arg$1;
    private final ShareInfo arg$2;

    private ArticleDetailFragment$$Lambda$68(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        this.arg$1 = articleDetailFragment;
        this.arg$2 = shareInfo;
    }

    private static Action0 get$Lambda(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$68(articleDetailFragment, shareInfo);
    }

    public static Action0 lambdaFactory$(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$68(articleDetailFragment, shareInfo);
    }

    @Override
    public void call() {
        // The caller supplies no argument, so the captured ShareInfo is the only input the
        // fragment method receives.
        this.arg$1._lambda$null$130(this.arg$2);
    }
}

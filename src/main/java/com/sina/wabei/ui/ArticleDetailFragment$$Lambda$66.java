/*
 * Packs an ArticleDetailFragment and a ShareInfo into an Rx Action1. When a UserInfo is emitted,
 * the fragment's _lambda$null$133 runs with the captured share data and that user.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.UserInfo;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$66 implements Action1 {
    private final ArticleDetailFragment arg$1;
    private final ShareInfo arg$2;

    private ArticleDetailFragment$$Lambda$66(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        this.arg$1 = articleDetailFragment;
        this.arg$2 = shareInfo;
    }

    private static Action1 get$Lambda(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$66(articleDetailFragment, shareInfo);
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$66(articleDetailFragment, shareInfo);
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to UserInfo before the fragment is reached, so an item of any
        // other type throws ClassCastException here.
        this.arg$1._lambda$null$133(this.arg$2, (UserInfo) o);
    }
}

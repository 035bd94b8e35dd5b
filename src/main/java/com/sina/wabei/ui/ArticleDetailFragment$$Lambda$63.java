/*
 * Binds an ArticleDetailFragment and a ShareInfo to an RxJava Action0, which takes no argument, so
 * shareCallback receives only the ShareInfo captured here.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;

import rx.functions.Action0;

final class ArticleDetailFragment$$Lambda$63 implements Action0 {
    private final ArticleDetailFragment fragment;
    private final ShareInfo shareInfo;

    private ArticleDetailFragment$$Lambda$63(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
    }

    private static Action0 get$Lambda(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$63(fragment, shareInfo);
    }

    public static Action0 lambdaFactory$(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        // Returns a new action on each call; a null fragment is kept and throws
        // NullPointerException only when the action is invoked.
        return new ArticleDetailFragment$$Lambda$63(fragment, shareInfo);
    }

    @Override
    public void call() {
        this.fragment.shareCallback(this.shareInfo);
    }
}

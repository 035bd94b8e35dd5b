/*
 * Binds an ArticleDetailFragment and a ShareInfo to a Runnable whose run calls shareWithInfo with
 * that ShareInfo, letting the call be handed to code that accepts only a Runnable.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;

final class ArticleDetailFragment$$Lambda$62 implements Runnable {
    private final ArticleDetailFragment fragment;
    private final ShareInfo shareInfo;

    private ArticleDetailFragment$$Lambda$62(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
    }

    private static Runnable get$Lambda(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$62(fragment, shareInfo);
    }

    public static Runnable lambdaFactory$(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        // A new Runnable per call; both references are stored as given and used only when run.
        return new ArticleDetailFragment$$Lambda$62(fragment, shareInfo);
    }

    @Override
    public void run() {
        this.fragment.shareWithInfo(this.shareInfo);
    }
}

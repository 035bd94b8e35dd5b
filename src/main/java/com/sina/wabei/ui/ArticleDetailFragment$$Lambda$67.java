/*
 * Packs an ArticleDetailFragment and a ShareInfo as a Runnable; running it hands the captured
 * share data to the fragment's _lambda$null$129.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;

final /* synthetic */ class ArticleDetailFragment$$Lambda$67 implements Runnable {
    private final ArticleDetailFragment arg$1;
    private final ShareInfo arg$2;

    private ArticleDetailFragment$$Lambda$67(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        this.arg$1 = articleDetailFragment;
        this.arg$2 = shareInfo;
    }

    private static Runnable get$Lambda(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$67(articleDetailFragment, shareInfo);
    }

    /**
     * Each call builds a new instance, and both references are final, so the ShareInfo passed
     * later is always the one given here.
     */
    public static Runnable lambdaFactory$(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$67(articleDetailFragment, shareInfo);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$129(this.arg$2);
    }
}

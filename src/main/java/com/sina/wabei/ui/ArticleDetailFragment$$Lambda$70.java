/*
 * Holds an ArticleDetailFragment and, when run, calls its _lambda$null$131, which takes no
 * argument. Nothing else is captured, so only the fragment's own state shapes the outcome.
 */
package com.sina.wabei.ui;

final /* synthetic */ class ArticleDetailFragment$$Lambda$70 implements Runnable {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$70(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    private static Runnable get$Lambda(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$70(articleDetailFragment);
    }

    public static Runnable lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$70(articleDetailFragment);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$131();
    }
}

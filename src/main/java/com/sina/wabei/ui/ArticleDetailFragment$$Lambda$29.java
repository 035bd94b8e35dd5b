/*
 * Runs the fragment's _lambda$reloadWeb$190 whenever it is executed, on whatever thread runs it.
 */
package com.sina.wabei.ui;

final /* synthetic */ class ArticleDetailFragment$$Lambda$29 implements Runnable {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$29(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * Each call creates a new Runnable that keeps a reference to the given fragment.
     */
    public static Runnable lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$29(articleDetailFragment);
    }

    @Override
    public void run() {
        this.arg$1._lambda$reloadWeb$190();
    }
}

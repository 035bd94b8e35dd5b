/*
 * Binds one ArticleDetailFragment to a Runnable whose run invokes that fragment's runLoadView.
 */
package com.sina.wabei.ui;

final class ArticleDetailFragment$$Lambda$4 implements Runnable {
    private final ArticleDetailFragment fragment;

    private ArticleDetailFragment$$Lambda$4(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable get$Lambda(ArticleDetailFragment fragment) {
        return new ArticleDetailFragment$$Lambda$4(fragment);
    }

    /**
     * Returns a new Runnable per call; a null fragment is stored and throws NullPointerException
     * only when run.
     */
    public static Runnable lambdaFactory$(ArticleDetailFragment fragment) {
        return new ArticleDetailFragment$$Lambda$4(fragment);
    }

    @Override
    public void run() {
        this.fragment.runLoadView();
    }
}

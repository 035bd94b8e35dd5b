/*
 * Runs the static ArticleDetailFragment.runCleanup as a Runnable; it holds no state, so a single
 * instance is shared.
 */
package com.sina.wabei.ui;

final class ArticleDetailFragment$$Lambda$55 implements Runnable {
    private static final ArticleDetailFragment$$Lambda$55 instance = new ArticleDetailFragment$$Lambda$55();

    private ArticleDetailFragment$$Lambda$55() {
    }

    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        ArticleDetailFragment.runCleanup();
    }
}

/*
 * Turns a click on a view into a call to the fragment's _lambda$onCreateView$120, passing the
 * clicked view through unchanged.
 */
package com.sina.wabei.ui;

import android.view.View;

final /* synthetic */ class ArticleDetailFragment$$Lambda$1 implements View.OnClickListener {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$1(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * Each call builds a new listener bound to the given fragment, and nothing is cached between
     * calls.
     */
    public static View.OnClickListener lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$1(articleDetailFragment);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$onCreateView$120(view);
    }
}

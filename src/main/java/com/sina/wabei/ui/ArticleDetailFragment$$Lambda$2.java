/*
 * Turns a click on a view into a call to the fragment's _lambda$onActivityCreated$121, passing the
 * clicked view along unchanged.
 */
package com.sina.wabei.ui;

import android.view.View;

final /* synthetic */ class ArticleDetailFragment$$Lambda$2 implements View.OnClickListener {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$2(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * Builds a new listener on every call, and each listener holds the supplied fragment.
     */
    public static View.OnClickListener lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$2(articleDetailFragment);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$onActivityCreated$121(view);
    }
}

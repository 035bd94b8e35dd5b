/*
 * Turns a click on a view into a call to the fragment's _lambda$loadView$122, passing the clicked
 * view through unchanged.
 */
package com.sina.wabei.ui;

import android.view.View;

final /* synthetic */ class ArticleDetailFragment$$Lambda$3 implements View.OnClickListener {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$3(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * Returns a new listener on each call, each one holding the supplied fragment.
     */
    public static View.OnClickListener lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$3(articleDetailFragment);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$loadView$122(view);
    }
}

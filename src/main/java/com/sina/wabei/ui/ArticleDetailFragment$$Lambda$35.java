/*
 * Receives a List from an Rx stream and passes it to the fragment's _lambda$null$166, together
 * with the string captured at creation.
 */
package com.sina.wabei.ui;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$35 implements Action1 {
    private final ArticleDetailFragment arg$1;
    /**
     * Set once in the constructor, so every list this action receives is paired with the same
     * string.
     */
    private final String arg$2;

    private ArticleDetailFragment$$Lambda$35(ArticleDetailFragment articleDetailFragment, String str) {
        this.arg$1 = articleDetailFragment;
        this.arg$2 = str;
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment articleDetailFragment, String str) {
        return new ArticleDetailFragment$$Lambda$35(articleDetailFragment, str);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to a raw List, so its element types are not checked at this point.
        this.arg$1._lambda$null$166(this.arg$2, (List) obj);
    }
}

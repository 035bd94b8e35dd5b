/*
 * Carries an ArticleDetailFragment and a String into an RxJava Action1; each emitted List is
 * passed to applyListForString along with that String.
 */
package com.sina.wabei.ui;

import java.util.List;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$45 implements Action1 {
    private final ArticleDetailFragment fragment;
    private final String text;

    private ArticleDetailFragment$$Lambda$45(ArticleDetailFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    private static Action1 get$Lambda(ArticleDetailFragment fragment, String text) {
        return new ArticleDetailFragment$$Lambda$45(fragment, text);
    }

    /**
     * Returns a new action on every call so each keeps its own fragment and String.
     */
    public static Action1 lambdaFactory$(ArticleDetailFragment fragment, String text) {
        return new ArticleDetailFragment$$Lambda$45(fragment, text);
    }

    @Override
    public void call(Object obj) {
        this.fragment.applyListForString(this.text, (List) obj);
    }
}

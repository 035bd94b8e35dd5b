/*
 * Carries an ArticleDetailFragment and a String into an RxJava Action1; each emitted value is cast
 * to UserInfo and passed to applyArticleUser after that String.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.UserInfo;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$6 implements Action1 {
    private final ArticleDetailFragment fragment;
    private final String text;

    private ArticleDetailFragment$$Lambda$6(ArticleDetailFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    private static Action1 get$Lambda(ArticleDetailFragment fragment, String text) {
        return new ArticleDetailFragment$$Lambda$6(fragment, text);
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment fragment, String text) {
        // Builds a new action on every call so each keeps its own fragment and String.
        return new ArticleDetailFragment$$Lambda$6(fragment, text);
    }

    @Override
    public void call(Object obj) {
        this.fragment.applyArticleUser(this.text, (UserInfo) obj);
    }
}

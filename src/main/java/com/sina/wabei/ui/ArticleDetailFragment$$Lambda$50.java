/*
 * Pairs an ArticleDetailFragment with a ShareInfo as an RxJava Action1, so each List emitted later
 * reaches applyShareListTwo together with the ShareInfo fixed at construction.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;

import java.util.List;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$50 implements Action1 {
    private final ArticleDetailFragment fragment;
    private final ShareInfo shareInfo;

    private ArticleDetailFragment$$Lambda$50(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
    }

    private static Action1 get$Lambda(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$50(fragment, shareInfo);
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        // Builds a fresh action on each call, because each one holds its own fragment and
        // ShareInfo.
        return new ArticleDetailFragment$$Lambda$50(fragment, shareInfo);
    }

    @Override
    public void call(Object obj) {
        this.fragment.applyShareListTwo(this.shareInfo, (List) obj);
    }
}

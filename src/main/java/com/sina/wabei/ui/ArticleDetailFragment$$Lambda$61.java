/*
 * Holds an ArticleDetailFragment and a ShareInfo in an RxJava Action1, so each UserInfo emitted
 * later reaches handleShareUser together with the ShareInfo fixed when the action was built.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.UserInfo;

import rx.functions.Action1;

final class ArticleDetailFragment$$Lambda$61 implements Action1 {
    private final ArticleDetailFragment fragment;
    private final ShareInfo shareInfo;

    private ArticleDetailFragment$$Lambda$61(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
    }

    private static Action1 get$Lambda(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$61(fragment, shareInfo);
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment fragment, ShareInfo shareInfo) {
        // Returns a new action per call, since each one keeps its own fragment and ShareInfo.
        return new ArticleDetailFragment$$Lambda$61(fragment, shareInfo);
    }

    @Override
    public void call(Object obj) {
        this.fragment.handleShareUser(this.shareInfo, (UserInfo) obj);
    }
}

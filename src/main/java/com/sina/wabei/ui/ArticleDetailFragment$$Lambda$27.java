/*
 * Receives a File from an Rx stream and passes it, together with the ShareInfo captured at
 * creation, to the fragment's _lambda$shareWxfOnKeyShare$188.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;

import java.io.File;

import rx.functions.Action1;

final /* synthetic */ class ArticleDetailFragment$$Lambda$27 implements Action1 {
    private final ArticleDetailFragment arg$1;
    /**
     * Fixed when the action is built, so every file this action receives is paired with the same
     * ShareInfo.
     */
    private final ShareInfo arg$2;

    private ArticleDetailFragment$$Lambda$27(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        this.arg$1 = articleDetailFragment;
        this.arg$2 = shareInfo;
    }

    public static Action1 lambdaFactory$(ArticleDetailFragment articleDetailFragment, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$27(articleDetailFragment, shareInfo);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to File, so an item of any other type throws ClassCastException before
        // the fragment is called.
        this.arg$1._lambda$shareWxfOnKeyShare$188(this.arg$2, (File) obj);
    }
}

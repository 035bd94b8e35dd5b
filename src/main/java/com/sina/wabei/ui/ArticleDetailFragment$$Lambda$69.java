/*
 * Captures an ArticleDetailFragment, a UserInfo and a ShareInfo as a Runnable. When run, it calls
 * the fragment's _lambda$null$132 with the user first and the share data second.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.UserInfo;

final /* synthetic */ class ArticleDetailFragment$$Lambda$69 implements Runnable {
    private final ArticleDetailFragment arg$1;
    private final ShareInfo arg$3;
    private final UserInfo arg$2;

    /**
     * Field numbers follow parameter order: arg$2 holds the user and arg$3 the share info, even
     * though arg$3 is declared before arg$2.
     */
    private ArticleDetailFragment$$Lambda$69(ArticleDetailFragment articleDetailFragment, UserInfo userInfo, ShareInfo shareInfo) {
        this.arg$1 = articleDetailFragment;
        this.arg$2 = userInfo;
        this.arg$3 = shareInfo;
    }

    private static Runnable get$Lambda(ArticleDetailFragment articleDetailFragment, UserInfo userInfo, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$69(articleDetailFragment, userInfo, shareInfo);
    }

    public static Runnable lambdaFactory$(ArticleDetailFragment articleDetailFragment, UserInfo userInfo, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$69(articleDetailFragment, userInfo, shareInfo);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$132(this.arg$2, this.arg$3);
    }
}

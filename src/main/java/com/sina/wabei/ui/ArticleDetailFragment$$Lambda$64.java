/*
 * Binds an ArticleDetailFragment, a UserInfo and a ShareInfo to a Runnable whose run calls
 * showShareDialog, passing the UserInfo first and the ShareInfo second.
 */
package com.sina.wabei.ui;

import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.UserInfo;

final class ArticleDetailFragment$$Lambda$64 implements Runnable {
    private final ArticleDetailFragment fragment;
    private final UserInfo userInfo;
    private final ShareInfo shareInfo;

    private ArticleDetailFragment$$Lambda$64(ArticleDetailFragment fragment, UserInfo userInfo, ShareInfo shareInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.shareInfo = shareInfo;
    }

    private static Runnable get$Lambda(ArticleDetailFragment fragment, UserInfo userInfo, ShareInfo shareInfo) {
        return new ArticleDetailFragment$$Lambda$64(fragment, userInfo, shareInfo);
    }

    public static Runnable lambdaFactory$(ArticleDetailFragment fragment, UserInfo userInfo, ShareInfo shareInfo) {
        // Arguments arrive as fragment, UserInfo, ShareInfo and are stored in that order; swapping
        // the two model arguments would not compile, as their types differ.
        return new ArticleDetailFragment$$Lambda$64(fragment, userInfo, shareInfo);
    }

    @Override
    public void run() {
        this.fragment.showShareDialog(this.userInfo, this.shareInfo);
    }
}

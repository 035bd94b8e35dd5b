/*
 * Routes a JavaScript bridge call to the fragment's _lambda$initJsBridgeHandler$151, passing the
 * received string and the callback through unchanged.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final /* synthetic */ class ArticleDetailFragment$$Lambda$17 implements BridgeHandler {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$17(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * A fresh handler comes back on every call, each one fixed to the fragment supplied here
     * through arg$1.
     */
    public static BridgeHandler lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$17(articleDetailFragment);
    }

    @Override
    public void handler(String str, CallBackFunction callBackFunction) {
        this.arg$1._lambda$initJsBridgeHandler$151(str, callBackFunction);
    }
}

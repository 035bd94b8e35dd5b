/*
 * Bridge handler adapter that routes each JavaScript message, with the callback the page waits on,
 * to the held fragment's _lambda$initJsBridgeHandler$134.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final /* synthetic */ class ArticleDetailFragment$$Lambda$9 implements BridgeHandler {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$9(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    private static BridgeHandler get$Lambda(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$9(articleDetailFragment);
    }

    public static BridgeHandler lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$9(articleDetailFragment);
    }

    @Override
    public void handler(String data, CallBackFunction callBack) {
        // The handler only forwards the message; callBack is never invoked at this level.
        this.arg$1._lambda$initJsBridgeHandler$134(data, callBack);
    }
}

/*
 * Links a JavaScript bridge call to the fragment. handler passes the received string and the
 * callback used to answer the page to _lambda$initJsBridgeHandler$146.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final /* synthetic */ class ArticleDetailFragment$$Lambda$12 implements BridgeHandler {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$12(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * Creates a new handler per call and binds it to the given fragment, so the fragment stays
     * reachable while the handler is held.
     */
    public static BridgeHandler lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$12(articleDetailFragment);
    }

    @Override
    public void handler(String str, CallBackFunction callBackFunction) {
        this.arg$1._lambda$initJsBridgeHandler$146(str, callBackFunction);
    }
}

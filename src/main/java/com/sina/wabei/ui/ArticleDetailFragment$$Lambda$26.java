/*
 * Connects a JavaScript bridge call to the fragment: handler passes the received string and the
 * callback for answering the page to _lambda$initJsBridgeHandler$187 on the fragment held in
 * arg$1.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final /* synthetic */ class ArticleDetailFragment$$Lambda$26 implements BridgeHandler {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$26(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * Each call returns a distinct handler tied to the given fragment, and nothing is cached
     * between calls.
     */
    public static BridgeHandler lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$26(articleDetailFragment);
    }

    @Override
    public void handler(String str, CallBackFunction callBackFunction) {
        this.arg$1._lambda$initJsBridgeHandler$187(str, callBackFunction);
    }
}

/*
 * Forwards a JavaScript bridge call's string and callback to the static
 * _lambda$initJsBridgeHandler$152 and holds no fragment reference.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final /* synthetic */ class ArticleDetailFragment$$Lambda$18 implements BridgeHandler {
    /**
     * Because this class holds no state, one shared instance is built once and every call to
     * lambdaFactory$ returns it.
     */
    private static final ArticleDetailFragment$$Lambda$18 instance = new ArticleDetailFragment$$Lambda$18();

    private ArticleDetailFragment$$Lambda$18() {
    }

    public static BridgeHandler lambdaFactory$() {
        return instance;
    }

    @Override
    public void handler(String str, CallBackFunction callBackFunction) {
        ArticleDetailFragment._lambda$initJsBridgeHandler$152(str, callBackFunction);
    }
}

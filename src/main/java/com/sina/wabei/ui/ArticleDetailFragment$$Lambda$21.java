/*
 * Hands a JavaScript bridge call's string and callback to the static
 * _lambda$initJsBridgeHandler$157 and does not reference any fragment.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final /* synthetic */ class ArticleDetailFragment$$Lambda$21 implements BridgeHandler {
    /**
     * Because nothing is captured, this single instance is created once and shared by every
     * lambdaFactory$ call.
     */
    private static final ArticleDetailFragment$$Lambda$21 instance = new ArticleDetailFragment$$Lambda$21();

    private ArticleDetailFragment$$Lambda$21() {
    }

    public static BridgeHandler lambdaFactory$() {
        return instance;
    }

    @Override
    public void handler(String str, CallBackFunction callBackFunction) {
        ArticleDetailFragment._lambda$initJsBridgeHandler$157(str, callBackFunction);
    }
}

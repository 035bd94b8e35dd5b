/*
 * Links one JavaScript bridge call to the fragment. handler hands the incoming string and the
 * reply callback to _lambda$initJsBridgeHandler$148 on the captured fragment.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

final /* synthetic */ class ArticleDetailFragment$$Lambda$14 implements BridgeHandler {
    private final ArticleDetailFragment arg$1;

    private ArticleDetailFragment$$Lambda$14(ArticleDetailFragment articleDetailFragment) {
        this.arg$1 = articleDetailFragment;
    }

    /**
     * Nothing is shared between calls: each call returns a distinct handler that holds a reference
     * to the supplied fragment.
     */
    public static BridgeHandler lambdaFactory$(ArticleDetailFragment articleDetailFragment) {
        return new ArticleDetailFragment$$Lambda$14(articleDetailFragment);
    }

    @Override
    public void handler(String str, CallBackFunction callBackFunction) {
        this.arg$1._lambda$initJsBridgeHandler$148(str, callBackFunction);
    }
}

/*
 * Captures a value of type o and, when the bridge replies with a string, hands both to the static
 * _lambda$initJsBridgeHandler$162.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.o;

final /* synthetic */ class ArticleDetailFragment$$Lambda$25 implements CallBackFunction {
    private final o arg$1;

    private ArticleDetailFragment$$Lambda$25(o json) {
        this.arg$1 = json;
    }

    /**
     * Creates a new callback per call, bound to the supplied value.
     */
    public static CallBackFunction lambdaFactory$(o json) {
        return new ArticleDetailFragment$$Lambda$25(json);
    }

    @Override
    public void onCallBack(String str) {
        ArticleDetailFragment._lambda$initJsBridgeHandler$162(this.arg$1, str);
    }
}

/*
 * Keeps a value of type o and, when the bridge answers with a string, passes both to the static
 * _lambda$initJsBridgeHandler$161.
 */
package com.sina.wabei.ui;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.o;

final /* synthetic */ class ArticleDetailFragment$$Lambda$24 implements CallBackFunction {
    private final o arg$1;

    private ArticleDetailFragment$$Lambda$24(o json) {
        this.arg$1 = json;
    }

    /**
     * Builds a new callback on each call, each holding the value given here.
     */
    public static CallBackFunction lambdaFactory$(o json) {
        return new ArticleDetailFragment$$Lambda$24(json);
    }

    @Override
    public void onCallBack(String str) {
        ArticleDetailFragment._lambda$initJsBridgeHandler$161(this.arg$1, str);
    }
}

package com.sina.wabei.ui;

import com.sina.wabei.share.WxAuthInfo;

import rx.functions.Func1;

final /* synthetic */ class BindWxActivity$3$$Lambda$1 implements Func1 {
    private final WxAuthInfo arg$1;

    private BindWxActivity$3$$Lambda$1(WxAuthInfo wxAuthInfo) {
        this.arg$1 = wxAuthInfo;
    }

    private static Func1 get$Lambda(WxAuthInfo wxAuthInfo) {
        return new BindWxActivity$3$$Lambda$1(wxAuthInfo);
    }

    public static Func1 lambdaFactory$(WxAuthInfo wxAuthInfo) {
        return new BindWxActivity$3$$Lambda$1(wxAuthInfo);
    }

    @Override
    public Object call(Object o) {
        return BindWxActivity$3._lambda$call$193(this.arg$1, (WxAuthInfo) o);
    }
}

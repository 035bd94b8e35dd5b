package com.sina.wabei.ui;

import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.share.WxAuthInfo;

import rx.Observable;
import rx.functions.Func1;

class BindWxActivity$3 implements Func1<WxAuthInfo, Observable<WxAuthInfo>> {
    final /* synthetic */ BindWxActivity this$0;

    BindWxActivity$3(BindWxActivity bindWxActivity) {
        this.this$0 = bindWxActivity;
    }

    @Override
    public Observable<WxAuthInfo> call(WxAuthInfo wxAuthInfo) {
        return RetrofitClient.create().getApi().getWxUserInfo("https://api.weixin.qq.com/sns/userinfo", wxAuthInfo.access_token, wxAuthInfo.openid).map(BindWxActivity$3$$Lambda$1.lambdaFactory$(wxAuthInfo));
    }

    static /* synthetic */ WxAuthInfo _lambda$call$193(WxAuthInfo it, WxAuthInfo o) {
        o.access_token = it.access_token;
        o.openid = it.openid;
        return o;
    }
}

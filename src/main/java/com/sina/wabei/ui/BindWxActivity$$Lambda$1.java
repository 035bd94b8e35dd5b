package com.sina.wabei.ui;

import com.sina.wabei.model.BaseResponseModel;

import rx.functions.Action1;

final /* synthetic */ class BindWxActivity$$Lambda$1 implements Action1 {
    private final BindWxActivity arg$1;

    private BindWxActivity$$Lambda$1(BindWxActivity bindWxActivity) {
        this.arg$1 = bindWxActivity;
    }

    private static Action1 get$Lambda(BindWxActivity bindWxActivity) {
        return new BindWxActivity$$Lambda$1(bindWxActivity);
    }

    public static Action1 lambdaFactory$(BindWxActivity bindWxActivity) {
        return new BindWxActivity$$Lambda$1(bindWxActivity);
    }

    @Override
    public void call(Object o) {
        this.arg$1._lambda$loginByWx$194((BaseResponseModel) o);
    }
}

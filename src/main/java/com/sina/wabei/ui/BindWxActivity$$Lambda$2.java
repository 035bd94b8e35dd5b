package com.sina.wabei.ui;

import rx.functions.Action1;

final /* synthetic */ class BindWxActivity$$Lambda$2 implements Action1 {
    private static final BindWxActivity$$Lambda$2 instance = new BindWxActivity$$Lambda$2();

    private BindWxActivity$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        BindWxActivity._lambda$loginByWx$195((Throwable) o);
    }
}

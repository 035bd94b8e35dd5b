package com.sina.wabei.rxhttp;

import rx.functions.Func1;

/**
 * Binds one type so each ResponseData becomes RxHttp.toObject's object of that type.
 */
final class ClassCastFunc implements Func1 {

    private final Class type;

    private ClassCastFunc(Class type) {
        this.type = type;
    }

    public static Func1 create(Class type) {
        return new ClassCastFunc(type);
    }

    @Override
    public Object call(Object t) {
        return RxHttp.toObject(type, (ResponseData) t);
    }
}

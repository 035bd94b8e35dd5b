package com.sina.wabei.rxhttp;

import rx.c.f;

/**
 * Binds one element type so each ResponseData becomes RxHttp.toListPair's (list, hasMore) pair.
 */
final class PairMapper implements f {
    
    private final Class type;
    
    private PairMapper(Class type) {
        super();
        this.type = type;
    }
    
    public static f of(Class type) {
        return new PairMapper(type);
    }

    @Override
    public Object call(Object t) {
        return RxHttp.toListPair(type, (ResponseData) t);
    }

}

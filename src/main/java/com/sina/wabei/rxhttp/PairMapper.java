/*
 * A Func1 that turns a ResponseData into a (list, hasMore) Pair of the stored element type by
 * calling RxHttp.toListPair.
 */
package com.sina.wabei.rxhttp;

import rx.functions.Func1;

final class PairMapper implements Func1 {
    
    private final Class type;
    
    private PairMapper(Class type) {
        super();
        this.type = type;
    }
    
    public static Func1 of(Class type) {
        return new PairMapper(type);
    }

    @Override
    public Object call(Object t) {
        return RxHttp.toListPair(type, (ResponseData) t);
    }

}

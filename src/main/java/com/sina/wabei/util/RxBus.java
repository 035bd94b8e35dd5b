package com.sina.wabei.util;

import rx.c_2;

public class RxBus {

    private static volatile RxBus instance;

    /**
     * Double-checked locking. Because instance is volatile, a thread outside the lock never sees a
     * partly built RxBus.
     */
    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (instance == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (instance == null) {
                    instance = rxBus = new RxBus();
                }
            }
        }
        return rxBus;
    }

    private final rx.h.c bus = new rx.h.b(rx.h.a_2.g());

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> c_2<T> toObservable(Class<T> eventType) {
        return bus.b(eventType);
    }

}

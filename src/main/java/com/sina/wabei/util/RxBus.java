/*
 * Process-wide event bus: post pushes an event into one PublishSubject, and toObservable gives
 * subscribers only the events of the requested class or its subclasses posted after they
 * subscribe.
 */
package com.sina.wabei.util;

import rx.Observable;

public class RxBus {

    private static volatile RxBus instance;

    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (instance == null) {
                    instance = rxBus = new RxBus();
                }
            }
        }
        return rxBus;
    }

    /**
     * Serialized so that posts from several threads reach subscribers one at a time.
     */
    private final rx.subjects.Subject bus = new rx.subjects.SerializedSubject(rx.subjects.PublishSubject.create());

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

}

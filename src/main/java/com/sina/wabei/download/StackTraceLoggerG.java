/*
 * Prints the stack trace of each emitted value through one shared, stateless instance; a value
 * that is not a Throwable throws ClassCastException.
 */
package com.sina.wabei.download;

import rx.functions.Action1;

/**
 * Prints stack traces of {@link Throwable}.
 */
final class StackTraceLoggerG implements Action1 {

    private static final StackTraceLoggerG INSTANCE = new StackTraceLoggerG();

    private StackTraceLoggerG() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}

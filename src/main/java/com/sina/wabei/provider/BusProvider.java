package com.sina.wabei.provider;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's one Otto event bus. Events are delivered on the main thread: a post from another
 * thread is handed to the main looper first.
 */
public class BusProvider {
    private static final Bus BUS = new Bus();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            MAIN_HANDLER.post(() -> BUS.post(event));
        }
    }

    public static void regist(Object object) {
        BUS.register(object);
    }

    public static void unregist(Object object) {
        BUS.unregister(object);
    }
}

/*
 * A static helper with a constructor that throws, so it can never be instantiated.
 * unsubscribeInUiThread wraps an action in a Subscription, and unsubscribing runs that action on
 * the Android main thread. On the main thread it runs right away; on any other thread it is queued
 * on a one-off worker.
 */
package rx.android;

import android.os.Looper;

import rx.android.schedulers.AndroidSchedulers;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class AndroidSubscriptions {
    private AndroidSubscriptions() {
        throw new AssertionError("No instances");
    }

    /**
     * 在主线程当中执行UnSubscribe的行为
     */
    public static Subscription unsubscribeInUiThread(final Action0 unsubscribe) {
        // Subscriptions.create calls the outer action when the returned Subscription is
        // unsubscribed.
        return Subscriptions.create(
                new Action0() {
                    @Override
                    public void call() {
                        // The thread counts as the main thread only when its Looper is the main
                        // Looper; a thread with no Looper gets null here and takes the scheduled
                        // path.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            //如果当前是主线程，直接执行取消注册
                            unsubscribe.call();
                        } else {
                            //否则，使用RX的AndroidSchedulers在主线程执行取消注册
                            //注意这里并不是对传进来的unsubscribe做取消，而是把真正的取消操作放到主线程当中执行
                            final Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
                            worker.schedule(new Action0() {
                                @Override
                                public void call() {
                                    unsubscribe.call();
                                    // The worker is unsubscribed after the action has run, which
                                    // releases a worker that is used only once.
                                    worker.unsubscribe();
                                }
                            });
                        }
                    }
                }
        );
    }
}

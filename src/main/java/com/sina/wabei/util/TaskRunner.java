/*
 * Runs callbacks so that in debug builds exceptions propagate to the caller, while in other builds
 * any Exception is caught, its text is recorded with Logger.recordWarnEvent and an optional
 * fallback runs. runAsync pairs this with a shared cached thread pool for background work.
 */
package com.sina.wabei.util;

import com.sina.wabei.App;
import com.sina.wabei.click.ResultSupplier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks, catching and logging their exceptions outside debug builds.
 */
public class TaskRunner {
    /**
     * Cached pool: creates threads on demand and reuses idle ones, with no upper bound on their
     * number.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static <T> T runTask(ResultSupplier<T> supplier) {
        return runTaskWithFallback(supplier, null);
    }

    /**
     * Returns null when supplier is null or, outside debug builds, when it throws; the fallback
     * runs only on that throw, not for a null supplier.
     */
    public static <T> T runTaskWithFallback(ResultSupplier<T> supplier,
                                            Runnable fallback) {
        T ret = null;
        if (App.isDebug()) {
            if (supplier != null) {
                ret = supplier.run();
            }
        } else {
            try {
                if (supplier != null) {
                    ret = supplier.run();
                }
            } catch (Exception ex) {
                Logger.recordWarnEvent(ex.toString());
                if (fallback != null)
                    fallback.run();
            }
        }
        return ret;
    }

    public static void runSafely(Runnable task) {
        if (App.isDebug()) {
            if (task != null)
                task.run();
        } else {
            try {
                if (task != null)
                    task.run();
            } catch (Exception e) {
                Logger.recordWarnEvent(e.toString());
            }
        }
    }

    public static void runSafelyWithFallback(Runnable task, Runnable fallback) {
        if (App.isDebug()) {
            if (task != null)
                task.run();
        } else {
            try {
                if (task != null)
                    task.run();
            } catch (Exception e) {
                Logger.recordWarnEvent(e.toString());
                if (fallback != null)
                    fallback.run();
            }
        }
    }

    public static void runAsync(Runnable task) {
        // Only the handoff to the pool runs inside runSafely; the task itself runs later on a pool
        // thread, where its exceptions are not caught here.
        runSafely(BackgroundRunnable.wrap(task));
    }

    static void executeInBackground(Runnable task) {
        if (task != null)
            executor.execute(task);
    }
}

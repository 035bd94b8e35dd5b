package com.sina.wabei.util;

import android.os.SystemClock;

import java.util.Arrays;

/**
 * Runs toDo once count clicks have come within interval milliseconds; every other click runs
 * noToDo. The count starts again after toDo.
 */
public abstract class MultiClickGuard<T> {
    private final long[] hits;
    private final long interval;

    public MultiClickGuard(int count, long interval) {
        this.hits = new long[count];
        this.interval = interval;
    }

    public void nClick(T... args) {
        System.arraycopy(hits, 1, hits, 0, hits.length - 1);
        hits[hits.length - 1] = SystemClock.uptimeMillis();
        if (hits[0] > 0 && hits[hits.length - 1] - hits[0] <= interval) {
            Arrays.fill(hits, 0);
            toDo(args);
        } else {
            noToDo();
        }
    }

    protected abstract void toDo(T... args);

    public void noToDo() {
    }
}

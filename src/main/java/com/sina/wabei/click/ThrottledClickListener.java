package com.sina.wabei.click;

import android.view.View;

/**
 * Lets a click through only if more than the interval (1000 ms by default) has passed since the last accepted click.
 */
public class ThrottledClickListener implements View.OnClickListener {
    /**
     * Static, so all instances share one window. A click accepted on any button blocks the others.
     */
    private static long lastClickTime = 0L;
    private View.OnClickListener listener;
    private long milliseconds;

    public ThrottledClickListener(View.OnClickListener listener) {
        this(listener, 1000L);
    }

    public ThrottledClickListener(View.OnClickListener listener, long milliseconds) {
        this.listener = listener;
        this.milliseconds = milliseconds;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if (interval > milliseconds && listener != null) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}

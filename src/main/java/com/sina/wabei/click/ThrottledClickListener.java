package com.sina.wabei.click;

import android.view.View;

/**
 * Lets a click through only if more than 1000 ms have passed since the last accepted click.
 */
public class ThrottledClickListener implements View.OnClickListener {
    /**
     * Static, so all instances share one window. A click accepted on any button blocks the others.
     */
    private static long lastClickTime = 0L;
    private View.OnClickListener listener;

    public ThrottledClickListener(View.OnClickListener listener) {
        this(listener, 1000L);
    }

    public ThrottledClickListener(View.OnClickListener listener, long milliseconds) {
        this.listener = listener;
        lastClickTime = milliseconds;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if (interval > 1000 && listener != null) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}

/*
 * Lets the user drag this layout to the right and reports a long enough drag.
 * onInterceptTouchEvent watches touches meant for the children and takes the gesture once it
 * becomes a rightward drag. onTouchEvent then moves the layout with setTranslationX and, on
 * release, resets it and calls the listener if the drag passed a third of the width. Both methods
 * share downX, downY and dragging.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout that follows a rightward horizontal drag and calls the swipe listener when the drag is
 * released past a third of its width; a shorter drag springs back.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnSwipeListener swipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a mostly horizontal drag to the right is taken from the children.
                if (dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
        }
        // Returning true takes the rest of the gesture from the children: they get ACTION_CANCEL
        // and later events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adding the translation turns the local x back into a position relative to where the
        // layout rests, so dx is measured from the touch-down point; leftward drags are clamped to
        // 0.
        float dx = Math.max(0, event.getX() + getTranslationX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The same test as in onInterceptTouchEvent, for gestures that no child consumed.
                // With a slop of 24, a move of 30 right and 10 down starts the drag, because 30 >
                // 24 and 30 > 20.
                if (!dragging && dx > touchSlop && dx > 2 * Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && dx > getWidth() / 3f && swipeListener != null) {
                    swipeListener.onSwipe();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSwipeListener {
        void onSwipe();
    }
}

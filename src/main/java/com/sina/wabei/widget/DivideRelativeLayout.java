/*
 * Lets the RelativeLayout draw its children first, then has its Divider paint the edge lines over
 * them.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with divide lines on the edges set by the DivideLinearLayout attributes.
 */
public class DivideRelativeLayout extends RelativeLayout {
    private final Divider divider;

    public DivideRelativeLayout(Context context) {
        this(context, null);
    }

    public DivideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider = new Divider(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The order matters: lines drawn before super could be covered by children that reach the
        // edges.
        super.dispatchDraw(canvas);
        divider.draw(canvas, this);
    }
}

/*
 * Paints the Divider's edge lines over the TextView's own text. The work is done in onDraw, since
 * a TextView has no children to draw after.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with divide lines on the edges set by the DivideLinearLayout attributes.
 */
public class DivideTextView extends TextView {
    private final Divider divider;

    public DivideTextView(Context context) {
        this(context, null, 0);
    }

    public DivideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here. defStyle reaches only the TextView, because Divider
        // reads the attributes without it.
        divider = new Divider(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        divider.draw(canvas, this);
    }
}

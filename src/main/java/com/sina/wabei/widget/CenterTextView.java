package com.sina.wabei.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose compound drawable can be given a fixed size. drawableMode picks the drawable by
 * side (0 left, 1 top, 2 right, 3 bottom); sizeMode 0 keeps its own size, any other value uses
 * drawableWidth x drawableHeight. center centres the drawable and text in the view.
 */
public class CenterTextView extends TextView {
    private int drawableMode;
    private int sizeMode;
    private int drawableWidth;
    private int drawableHeight;

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(boolean center) {
        setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setDrawableMode(int drawableMode) {
        this.drawableMode = drawableMode;
        applyDrawableSize();
    }

    public void setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
        applyDrawableSize();
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
        applyDrawableSize();
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
        applyDrawableSize();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        applyDrawableSize();
    }

    private void applyDrawableSize() {
        Drawable[] drawables = getCompoundDrawables();
        if (sizeMode == 0 || drawableWidth <= 0 || drawableHeight <= 0
                || drawableMode < 0 || drawableMode > 3 || drawables[drawableMode] == null) {
            return;
        }
        drawables[drawableMode].setBounds(0, 0, drawableWidth, drawableHeight);
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}

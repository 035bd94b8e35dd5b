package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wabei.R;

/**
 * Edge lines of the Divide* views, read from the DivideLinearLayout attributes. gravity holds the
 * edges as flags: LEFT 1, TOP 2, RIGHT 4, BOTTOM 8.
 */
final class Divider {
    static final int LEFT = 1;
    static final int TOP = 2;
    static final int RIGHT = 4;
    static final int BOTTOM = 8;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int gravity;
    float width;
    float padding;

    Divider(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DivideLinearLayout);
        paint.setColor(a.getColor(R.styleable.DivideLinearLayout_dl_divideColor, 0xFFDDDDDD));
        width = a.getDimension(R.styleable.DivideLinearLayout_dl_divideWidth, context.getResources().getDisplayMetrics().density);
        padding = a.getDimension(R.styleable.DivideLinearLayout_dl_dividePadding, 0);
        gravity = a.getInt(R.styleable.DivideLinearLayout_dl_divideGravity, 0);
        a.recycle();
    }

    /** draws the flagged edges of view; padding insets each line from both of its ends */
    void draw(Canvas canvas, View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        if ((gravity & LEFT) != 0) canvas.drawRect(0, padding, width, h - padding, paint);
        if ((gravity & TOP) != 0) canvas.drawRect(padding, 0, w - padding, width, paint);
        if ((gravity & RIGHT) != 0) canvas.drawRect(w - width, padding, w, h - padding, paint);
        if ((gravity & BOTTOM) != 0) canvas.drawRect(padding, h - width, w - padding, h, paint);
    }
}

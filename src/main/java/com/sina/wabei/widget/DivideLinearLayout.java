/*
 * Draws in three layers: dispatchDraw lets the LinearLayout draw its children, then Divider paints
 * the edge lines, then the item lines go between visible children. Edge colour, width, padding and
 * gravity come from Divider. Item line colour, width and padding are read here from the dl_item
 * attributes. Each setter calls invalidate, so a change shows on the next frame.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.wabei.R;

/**
 * LinearLayout with divide lines on its edges (divideGravity flags: left 1, top 2, right 4,
 * bottom 8) and, when itemDivide is set, a line between each two visible children.
 */
public class DivideLinearLayout extends LinearLayout {
    private final Divider divider;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean itemDivide;
    private float itemDivideWidth;
    private float itemDividePadding;

    public DivideLinearLayout(Context context) {
        this(context, null);
    }

    public DivideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider = new Divider(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DivideLinearLayout);
        itemDivide = a.getBoolean(R.styleable.DivideLinearLayout_dl_itemDivide, false);
        itemPaint.setColor(a.getColor(R.styleable.DivideLinearLayout_dl_itemDivideColor, 0xFFDDDDDD));
        // Both line widths default to the display density in pixels, i.e. one dp.
        itemDivideWidth = a.getDimension(R.styleable.DivideLinearLayout_dl_itemDivideWidth, context.getResources().getDisplayMetrics().density);
        itemDividePadding = a.getDimension(R.styleable.DivideLinearLayout_dl_itemDividePadding, 0);
        a.recycle();
        setWillNotDraw(false);
    }

    public void setDivideColor(int color) {
        divider.paint.setColor(color);
        invalidate();
    }

    public void setDivideGravity(int gravity) {
        divider.gravity = gravity;
        invalidate();
    }

    public void setItemDivideColor(int color) {
        itemPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines drawn after super lie over the children rather than under them.
        super.dispatchDraw(canvas);
        divider.draw(canvas, this);
        if (itemDivide) {
            boolean first = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // A gone child takes no space, so it gets no line and does not count as the first.
                if (child.getVisibility() == View.GONE) continue;
                // The line goes before every visible child but the first.
                if (!first) {
                    if (getOrientation() == HORIZONTAL) {
                        // The line fills the strip just left of the child, itemDivideWidth wide
                        // and inset by itemDividePadding at top and bottom; e.g. a child at left
                        // 120 with width 2 fills x 118 to 120.
                        canvas.drawRect(child.getLeft() - itemDivideWidth, itemDividePadding, child.getLeft(), getHeight() - itemDividePadding, itemPaint);
                    } else {
                        // In a vertical layout the same strip lies just above the child, inset
                        // from the left and right edges instead.
                        canvas.drawRect(itemDividePadding, child.getTop() - itemDivideWidth, getWidth() - itemDividePadding, child.getTop(), itemPaint);
                    }
                }
                first = false;
            }
        }
    }
}

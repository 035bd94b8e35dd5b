/*
 * Extends DivideTextView by drawing a second string, rightText, over the normal text, vertically
 * centered and ending rightPadding from the right edge. Its styling comes from the BothTextView
 * attributes read in the constructor. At each draw, bothDefault decides whether the extra string
 * borrows the main text's color and size or uses rightTextColor and rightTextSize. The text and
 * color setters invalidate the view, while the size and padding setters take effect only on the
 * next redraw.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sina.wabei.R;
import com.sina.wabei.util.DensityUtils;

public class BothTextView extends DivideTextView {

    private String rightText;
    private int rightTextColor;
    private int rightTextSize;
    private Paint paint;
    private float rightPadding;
    private boolean bothDefault;

    public BothTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the paint and attributes are skipped. rightText then stays null, so
        // onDraw returns before it ever touches the null paint.
        if(isInEditMode()) return;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BothTextView);

        // Attributes are read by index in the styleable's order; when absent they default to 15 sp
        // text, a black color and true for bothDefault.
        this.setRigthTextSize(typedArray.getDimensionPixelSize(2, DensityUtils.sp2px(context, 15.0F)));
        this.setRightTextColor(typedArray.getColorStateList(3));
        this.setRightTextColor(typedArray.getColor(3, Color.BLACK));
        // setRightPadding adds its own 10 dp, so the default gives 10 dp + 10 dp = 20 dp, and any
        // value set here ends up 10 dp larger.
        this.setRightPadding(typedArray.getDimension(4, DensityUtils.dp2px(context, 10.0F)));
        // -1 marks a missing resource, which setRightText(int) ignores, leaving rightText unset.
        this.setRightText(typedArray.getResourceId(0, -1));
        this.setBothDefault(typedArray.getBoolean(1,true));
        typedArray.recycle();
    }

    public BothTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BothTextView(Context context) {
        this(context, null, 0);
    }

    public void setRightPadding(float rightPadding) {
        this.rightPadding = DensityUtils.dp2px(getContext(),10.0F) + rightPadding;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        invalidate();
    }

    public void setRightTextColor(ColorStateList rightTextColor) {
    }

    public void setRigthTextSize(int textSize) {
        this.rightTextSize = textSize;
    }

    public void setRightText(@StringRes int rightText) {

        if (-1 != rightText) {
            this.rightText = getContext().getString(rightText);
            invalidate();
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        invalidate();
    }

    public void setBothDefault(boolean bothDefault) {
        this.bothDefault = bothDefault;
    }

    public String getRightText() {
        return rightText;
    }

    public void setTextValue(boolean default3){
        TextPaint p1 = getPaint();
        // reset clears every setting, including alignment and antialiasing, which is why onDraw
        // sets them again after this call.
        this.paint.reset();
        // The main text's color and size are copied only when bothDefault is on and getPaint
        // returns a paint; otherwise the right-text values apply.
        if(p1 != null && default3){
            paint.setColor(p1.getColor());
            paint.setTextSize(p1.getTextSize());
        }else{
            paint.setColor(this.rightTextColor);
            paint.setTextSize(this.rightTextSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(rightText)) {
            return;
        }
        setTextValue(bothDefault);
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        Paint.FontMetricsInt fontMetrics = this.paint.getFontMetricsInt();

        int baseline = bounds.top
                + (bounds.bottom - bounds.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setAntiAlias(true);
        // With center alignment, x is the text's midpoint: half the measured width plus
        // rightPadding to the left of the view's right edge.
        canvas.drawText(this.rightText, getWidth() - this.paint.measureText(rightText)/2 - rightPadding, baseline, this.paint);
    }
}

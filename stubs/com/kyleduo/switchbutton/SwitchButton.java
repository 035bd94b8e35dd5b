// Stands in for SwitchButton of kyleduo SwitchButton (com.kyleduo.switchbutton:library), which is not served.
package com.kyleduo.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Checkable switch: a rounded track with a round thumb that slides right and takes the tint colour
 * when checked. A tap toggles it; setChecked slides the thumb, setCheckedImmediately moves it at
 * once.
 */
public class SwitchButton extends CompoundButton {
    /**
     * The colours here are fixed, and attrs only go to CompoundButton. Kyleduo's SwitchButton
     * instead takes its tint, back and thumb colours from layout attributes such as kswTintColor.
     */
    private static final int TINT_COLOR = 0xFF4CAF50;
    private static final int BACK_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float thumbPosition;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        thumbPosition = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && animator == null) {
            thumbPosition = checked ? 1f : 0f;
        } else if (changed) {
            animator.cancel();
            animator.setFloatValues(thumbPosition, checked ? 1f : 0f);
            animator.start();
        }
    }

    public void setCheckedImmediately(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        super.setChecked(checked);
        thumbPosition = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(150);
        animator.addUpdateListener(animation -> {
            thumbPosition = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        animator = null;
        thumbPosition = isChecked() ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = height / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(thumbPosition > 0.5f ? TINT_COLOR : BACK_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height / 10;
        float cx = getPaddingLeft() + radius + (width - height) * thumbPosition;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, getPaddingTop() + radius, radius - inset, paint);
    }
}

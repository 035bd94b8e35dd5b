/*
 * Draws from three fields: the page count, the page in view and the scroll fraction. setViewPager
 * reads the count and current item once and adds a listener that updates the last two on each
 * scroll and redraws. onDraw turns them into x positions, so with no pager attached the count
 * stays 0 and nothing is drawn.
 */
package com.sina.wabei.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wabei.R;

/**
 * Row of dots, one per page of a ViewPager, centred in the view; the dot of the current page is
 * drawn in the selected colour and slides with the pager's scroll.
 */
public class ViewPagerIndicator extends View {
    private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float padding;
    private int count;
    private int position;
    private float offset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Colours, radius and gap come from the view's attributes; the default radius is 4dp and
        // the default gap between dots 8dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        defaultPaint.setColor(a.getColor(R.styleable.ViewPagerIndicator_vi_default_color, 0x66FFFFFF));
        selectPaint.setColor(a.getColor(R.styleable.ViewPagerIndicator_vi_anim_color, 0xFFFFFFFF));
        radius = a.getDimension(R.styleable.ViewPagerIndicator_vi_radius, 4 * density);
        padding = a.getDimension(R.styleable.ViewPagerIndicator_vi_padding, 8 * density);
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        count = viewPager.getAdapter().getCount();
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the page at the left edge and offset the fraction scrolled towards
                // the next, so the selected dot glides from one dot to the next.
                ViewPagerIndicator.this.position = position;
                offset = positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Distance between dot centres is the diameter plus the gap, e.g. radius 4 and gap 8 give
        // 16.
        float step = 2 * radius + padding;
        // The row is count steps wide minus the trailing gap, and start is the first dot's centre,
        // e.g. width 100, count 3, step 16: (100 - 40) / 2 + 4 = 34, so the dots sit at 34, 50 and
        // 66.
        float start = (getWidth() - (count * step - padding)) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, cy, radius, defaultPaint);
        }
        if (count > 0) {
            // Drawn over the plain dots; position 1 with offset 0.5 puts it at 34 + 1.5 * 16 = 58,
            // halfway between the second and third dots.
            canvas.drawCircle(start + (position + offset) * step, cy, radius, selectPaint);
        }
    }
}

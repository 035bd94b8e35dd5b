/*
 * Draws a row of tabs for a ViewPager and keeps it in step with the pager. setViewPager builds one
 * tab per adapter page and puts a single forwarding listener on the pager. That listener stores
 * the scrolled position and offset, which onDraw reads to slide the indicator, and on selection it
 * recolors the titles. Every pager event is then passed on to the listener from
 * setOnPageChangeListener, so that setter adds an observer rather than replacing the strip's own
 * listener. Each tab is a LinearLayout whose child 0 is the title and child 1 the badge, an order
 * that updateTabColors and setTabBadgeVisibility depend on.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wabei.R;

/**
 * Row of equally wide tabs, one per page title of a ViewPager, with an indicator line under the
 * current tab that follows the pager's scroll. A tap on a tab selects its page. Each tab has a
 * badge dot, hidden until setTabBadgeVisibility shows it.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int textColor;
    private final int textSelectColor;
    /**
     * Outside listener; it receives every pager event after the strip has handled it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnViewLoadListener onViewLoadListener;
    /**
     * The strip's own listener on the pager, kept so a later setViewPager call can first remove it
     * from the pager passed in.
     */
    private ViewPager.OnPageChangeListener pagerListener;
    /**
     * Page whose tab the indicator starts from; during a scroll it is the left page of the two, so
     * swiping back from page 2 to 1 reports 1 with an offset falling from near 1 to 0.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition's tab to the next one; only onDraw
     * reads it.
     */
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Without a background a LinearLayout skips onDraw, and the indicator would never be
        // drawn.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorPaint.setColor(a.getColor(R.styleable.PagerSlidingTabStrip_ps_indicatorColor, 0xFFFF4444));
        // The default is 2dp cut down to whole pixels, for example 6px at density 3 or 5px at
        // density 2.625.
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_ps_indicatorHeight,
                (int) (2 * getResources().getDisplayMetrics().density));
        textColor = a.getColor(R.styleable.PagerSlidingTabStrip_ps_textColor, 0xFF666666);
        textSelectColor = a.getColor(R.styleable.PagerSlidingTabStrip_ps_textSelectColor, 0xFFFF4444);
        a.recycle();
    }

    public void setOnViewLoadListener(OnViewLoadListener listener) {
        onViewLoadListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** builds one tab per page title; the load listener is told once the tabs are laid out */
    public void setViewPager(final ViewPager viewPager) {
        // Clears the tabs of an earlier call. The pager needs its adapter set before this call,
        // since the tab count and titles come from it.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index, so each click lambda keeps its own page.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);
            View badge = new View(getContext());
            GradientDrawable badgeShape = new GradientDrawable();
            badgeShape.setShape(GradientDrawable.OVAL);
            badgeShape.setColor(0xFFFF3B30);
            badge.setBackgroundDrawable(badgeShape);
            badge.setVisibility(View.GONE);
            LayoutParams badgeParams = new LayoutParams(dot, dot);
            badgeParams.gravity = Gravity.TOP;
            badgeParams.leftMargin = dot / 2;
            tab.addView(badge, badgeParams);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentPosition = viewPager.getCurrentItem();
        updateTabColors();
        if (pagerListener != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Titles are not recolored while scrolling, only on selection, so colors switch in
                // one step while the line moves smoothly.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateTabColors();
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(pagerListener);
        // Posting defers the callback until this call has returned and the queued work before it
        // has run; the view passed is the strip itself.
        post(() -> {
            if (onViewLoadListener != null) {
                onViewLoadListener.onViewLoad(this);
            }
        });
    }

    /**
     * Gives the title at currentPosition textSelectColor and every other title textColor. Each
     * child is cast, so only tabs built by setViewPager may be children.
     */
    private void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) ((LinearLayout) getChildAt(i)).getChildAt(0);
            title.setTextColor(i == currentPosition ? textSelectColor : textColor);
        }
    }

    /** @param visibility View.VISIBLE, INVISIBLE or GONE for the badge dot of tab position */
    public void setTabBadgeVisibility(int position, int visibility) {
        // Out-of-range positions are ignored, so a call before setViewPager does nothing.
        if (position >= 0 && position < getChildCount()) {
            ((LinearLayout) getChildAt(position)).getChildAt(1).setVisibility(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for a position with no tab, such as before setViewPager, and
        // then no line is drawn.
        View current = getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // Moves both edges toward the next tab: with tabs at 0-100 and 100-200 and an offset of
        // 0.25 the line spans 25 to 125. On the last tab there is no next one and the line stays
        // under it.
        View next = getChildAt(currentPosition + 1);
        if (next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public interface OnViewLoadListener {
        void onViewLoad(View view);
    }
}

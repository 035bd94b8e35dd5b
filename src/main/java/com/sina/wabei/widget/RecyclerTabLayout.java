/*
 * Shows tabs for a ViewPager in a horizontal RecyclerView and draws a sliding indicator under
 * them. setUpWithAdapter wires it all: it hands the tab scale to the TabAdapter, seeds the current
 * tab from the pager and registers a listener that drives both the adapter and the indicator. On
 * scroll that listener stores position and offset for onDraw and lets the adapter restyle the two
 * affected tab views. On selection it marks the new current tab, rebinds all tabs and scrolls the
 * list to it.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wabei.R;

/**
 * Horizontal list of tabs for a ViewPager, filled by a TabAdapter. It follows the pager: while a
 * page scrolls the adapter restyles the two tabs (onTabScrolled) and the indicator line slides
 * between them; when a page is selected that tab becomes current and is scrolled into view. The
 * pager's events are passed on to the listener from setOnPageChangeListener.
 */
public class RecyclerTabLayout extends RecyclerView {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Read from rtl_tabScale with a default of 0.1; it is given to the adapter and to every
     * onTabScrolled call.
     */
    private final float tabScale;
    private final LinearLayoutManager layoutManager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int indicatorPosition;
    private float indicatorOffset;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // With no item animator, item changes are applied at once without item animations.
        setItemAnimator(null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerTabLayout);
        indicatorPaint.setColor(a.getColor(R.styleable.RecyclerTabLayout_rtl_tabIndicatorColor, 0xFFFFFFFF));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.RecyclerTabLayout_rtl_tabIndicatorHeight,
                (int) (2 * getResources().getDisplayMetrics().density));
        tabScale = a.getFloat(R.styleable.RecyclerTabLayout_rtl_tabScale, 0.1f);
        a.recycle();
    }

    public void setUpWithAdapter(final TabAdapter adapter) {
        // Set before setAdapter, so getTabScale already holds the value when the tabs are first
        // bound.
        adapter.tabScale = tabScale;
        ViewPager viewPager = adapter.getViewPager();
        // The indicator starts on the pager's current page, and the adapter is told the same
        // position so it can style that tab as current.
        indicatorPosition = viewPager.getCurrentItem();
        adapter.setCurrentIndicatorPosition(indicatorPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorPosition = position;
                indicatorOffset = positionOffset;
                // findViewByPosition returns null for a tab that is not laid out, such as one
                // scrolled out of view, so onTabScrolled has to cope with null views; on the last
                // page there is no next tab.
                adapter.onTabScrolled(layoutManager.findViewByPosition(position),
                        layoutManager.findViewByPosition(position + 1), positionOffset, tabScale);
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentIndicatorPosition(position);
                // Rebinds every tab, so the adapter can restyle the old and new current tabs from
                // getCurrentIndicatorPosition.
                adapter.notifyDataSetChanged();
                // Scrolls the list only as far as needed to bring the selected tab into view.
                smoothScrollToPosition(position);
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
        });
        setAdapter(adapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a laid-out tab can carry the indicator; if it is off screen, or the height
        // attribute is 0, nothing is drawn.
        View current = layoutManager.findViewByPosition(indicatorPosition);
        if (current == null || indicatorHeight <= 0) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // Both edges move toward the next tab by the page offset: tabs at 0-80 and 80-200 with an
        // offset of 0.5 give a line from 40 to 140, so the width also changes between tabs of
        // different widths.
        View next = layoutManager.findViewByPosition(indicatorPosition + 1);
        if (next != null) {
            left += (next.getLeft() - left) * indicatorOffset;
            right += (next.getRight() - right) * indicatorOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    /**
     * Adapter of the tabs: knows the pager, the current tab and the scale by which the current
     * tab is enlarged.
     */
    public abstract static class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ViewPager viewPager;
        /**
         * Set by RecyclerTabLayout at setup and on every page selection; binding code reads it to
         * style the current tab.
         */
        private int currentIndicatorPosition;
        /**
         * Package-private so RecyclerTabLayout can write it directly; it stays 0 until
         * setUpWithAdapter runs.
         */
        float tabScale;

        public TabAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public int getCurrentIndicatorPosition() {
            return currentIndicatorPosition;
        }

        public void setCurrentIndicatorPosition(int currentIndicatorPosition) {
            this.currentIndicatorPosition = currentIndicatorPosition;
        }

        public float getTabScale() {
            return tabScale;
        }

        /**
         * Called while the pager scrolls from the current tab's page to the next one.
         *
         * @param positionOffset 0 to 1, how far the scroll has gone
         */
        public abstract void onTabScrolled(View currView, View nextView, float positionOffset, float scale);
    }
}

/*
 * Cycles a list of views in a ViewPager with a row of position points over its bottom. setViews
 * copies the views, builds the points and a new adapter, and restarts autoPlayTask, which advances
 * one page and reposts itself. The pager's page-selected listener repaints the points, whether the
 * page was changed by the task or by a swipe. Attaching to the window restarts the task and
 * detaching stops it.
 */
package com.sina.wabei.widget.bgabanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of the given views with a row of points at the bottom. With more than one page
 * it moves on every 3 seconds, back to the first after the last.
 */
public class BGABanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    private final List<View> views = new ArrayList<>();
    /**
     * Each run moves one page and schedules the next. With one view or none it neither moves nor
     * reposts, so the chain ends until something posts it again. With 3 views, page 2 goes to
     * (2+1)%3 = 0.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        pointContainer = new LinearLayout(context);
        pointContainer.setPadding(padding, padding, padding, padding);
        addView(pointContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    public void setViews(List<? extends View> views) {
        this.views.clear();
        // Copied, so later changes to the caller's list do not reach the adapter.
        this.views.addAll(views);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        pointContainer.removeAllViews();
        // The size check leaves the row empty for a single view, so no lone point shows.
        for (int i = 0; i < this.views.size() && this.views.size() > 1; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // 6dp points with 3dp margins on each side sit 12dp apart.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            pointContainer.addView(new View(getContext()), params);
        }
        // A new adapter makes the pager rebuild its pages from the new list. instantiateItem adds
        // each view to the pager, so a view must not already have a parent.
        viewPager.setAdapter(new BannerPagerAdapter());
        showPoint(0);
        // Removing first keeps only one timer chain running when setViews is called again.
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    private void showPoint(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable point = new GradientDrawable();
            point.setShape(GradientDrawable.OVAL);
            // The selected point is opaque white and the others half-transparent white; a position
            // outside the row marks none as selected.
            point.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            pointContainer.getChildAt(i).setBackgroundDrawable(point);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer, so no page change is posted while the banner is detached.
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which isViewFromObject then matches by
            // identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

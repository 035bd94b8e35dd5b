/*
 * Builds a horizontal title bar in code and offers setters for its parts. The constructor adds
 * five children in a fixed order (home icon, title, custom area, progress, menu area) and then
 * applies the tb_ attributes, so setters called later override the XML values. The title takes
 * whatever width the other children leave. setItemBackground and addMenuItem share itemBackground,
 * and addMenuItem also reads the title color: a menu item takes both at the moment it is added.
 */
package com.sina.wabei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.wabei.R;

/**
 * Title bar: home icon (back), page title, custom views, an indeterminate progress and menu views,
 * left to right. The edge lines come from DivideLinearLayout.
 */
public class TitleBar extends DivideLinearLayout {
    private final ImageView homeView;
    private final TextView titleView;
    private final LinearLayout customLayout;
    private final ProgressBar progressBar;
    private final LinearLayout menuLayout;
    private int itemBackground;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A 48dp square for the home icon, which is also the bar's minimum height.
        int size = dp(48);
        setMinimumHeight(size);

        homeView = new ImageView(context);
        homeView.setScaleType(ImageView.ScaleType.CENTER);
        addView(homeView, new LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1: the title fills whatever space the icon, custom views, progress
        // and menu leave.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        customLayout = new LinearLayout(context);
        customLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(customLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(dp(24), dp(24)));

        menuLayout = new LinearLayout(context);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Without tb_icon the default -1 reaches setIcon, which hides the home icon.
        setIcon(a.getResourceId(R.styleable.TitleBar_tb_icon, -1));
        titleView.setText(a.getString(R.styleable.TitleBar_tb_pageTitle));
        titleView.setTextColor(a.getColor(R.styleable.TitleBar_tb_pageTextColor, 0xFF333333));
        a.recycle();
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 24dp at density 1.33 is 31.92,
        // which gives 32 rather than 31.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** -1 hides the home icon */
    public void setIcon(int iconRes) {
        if (-1 == iconRes) {
            homeView.setVisibility(View.GONE);
        } else {
            // Any other value is used as a drawable resource and makes the icon visible again.
            homeView.setImageResource(iconRes);
            homeView.setVisibility(View.VISIBLE);
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        homeView.setOnClickListener(listener);
    }

    public void setDisplayHome(boolean display) {
        // Only toggles visibility; the image set before stays.
        homeView.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void setPageTitle(String title) {
        titleView.setText(title);
    }

    public void setPageTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * Same effect as setPageTitle(String).
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** background of the home icon and of the menu items added later */
    public void setItemBackground(int backgroundRes) {
        itemBackground = backgroundRes;
        // Only the home icon changes now; menu items already added keep their background.
        homeView.setBackgroundResource(backgroundRes);
    }

    public void showIndeterminate(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addCustomView(TextView view, LinearLayout.LayoutParams params) {
        // Custom views sit between the title and the progress, in the order added.
        customLayout.addView(view, params);
    }

    public void addMenuView(TextView view, LinearLayout.LayoutParams params) {
        menuLayout.addView(view, params);
    }

    /** adds a text menu item with the given view id */
    public void addMenuItem(int id, int textRes, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setId(id);
        item.setText(textRes);
        // The color is copied from the title now, so a later setTitleColor does not recolor this
        // item.
        item.setTextColor(titleView.getCurrentTextColor());
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(12), 0, dp(12), 0);
        // 0, the value before any setItemBackground call, leaves the item without a background
        // resource.
        if (itemBackground != 0) item.setBackgroundResource(itemBackground);
        item.setOnClickListener(listener);
        // Spans the full height of the bar, with 12dp side padding.
        menuLayout.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}

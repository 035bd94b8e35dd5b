/*
 * Wraps each activity layout in a RelativeLayout with a title bar on top. An optional class-level
 * ToolBar annotation sets the title and chooses either a back arrow that finishes the activity or
 * a hidden home icon. Subclasses call setContentView with a layout id. setToolBarOverFlow only
 * takes effect if it is called before that. The title helpers need setContentView to have run
 * first, since mTitleBar is assigned there.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sina.wabei.R;
import com.sina.wabei.widget.TitleBar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TitleBarActivity extends MyActivity {


    /**
     * Kept at runtime so that setContentView can read it by reflection from the concrete subclass.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ToolBar {
        @StringRes int title();
        boolean     back() default true;
    }

    protected       TitleBar mTitleBar;
    private         int      mTitleBarLayout = R.layout.titlebar;
    private boolean overFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        LayoutInflater inflater  = getLayoutInflater();
        RelativeLayout container = new RelativeLayout(this);
        View contentLayout = inflater.inflate(layoutResID, container, false);
        // -1 is MATCH_PARENT, so the content fills the container in both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Content sits below the title bar unless it is allowed to overflow behind it
        if (!this.overFlow) {
            // Rule 3 is RelativeLayout.BELOW, anchored to the view with the tb_container id.
            layoutParams.addRule(3, R.id.tb_container);
        }
        container.addView(contentLayout, layoutParams);
        mTitleBar = (TitleBar) inflater.inflate(mTitleBarLayout, container, false);
        // The title bar is added after the content, so it draws on top when overflow lets the
        // content extend behind it.
        container.addView(mTitleBar);
        ToolBar toolBar = getClass().getAnnotation(ToolBar.class);
        if (toolBar != null) {
            mTitleBar.setPageTitle(toolBar.title());
        }

        if (toolBar != null) {
            if (toolBar.back()) {
                mTitleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                mTitleBar.setBackListener(v -> finish());
            } else {
                mTitleBar.setDisplayHome(false);
            }
        }
        setContentView(container);
    }

    public void setToolBarOverFlow(boolean toolBarOverFlow) {
        this.overFlow = toolBarOverFlow;
    }

    @Override
    public void setTitle(@StringRes int stringRes) {
        mTitleBar.setPageTitle(stringRes);
    }

    public void setPageTitle(String title) {
        mTitleBar.setPageTitle(title);
    }

    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    public void showIndeterminate(boolean show) {
        mTitleBar.showIndeterminate(show);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }
}

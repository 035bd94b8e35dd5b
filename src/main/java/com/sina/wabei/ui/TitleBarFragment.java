package com.sina.wabei.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sina.wabei.R;
import com.sina.wabei.widget.TitleBar;

/**
 * Fragment counterpart of TitleBarActivity. Subclasses supply their content through the abstract
 * four-argument onCreateView. The framework callback wraps that content in a RelativeLayout under
 * an inflated title bar and reads the same ToolBar annotation for the title and back behaviour.
 * setToolBarOverFlow only matters if called before the view is created, and the title helpers need
 * the view to exist first.
 */
public abstract class TitleBarFragment extends MyFragment {
    private   Context mContext;
    private   TitleBar mTitleBar;
    private   int      mToolBarLayout = R.layout.titlebar;
    private boolean overFlow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // The subclass content is built and added first, so the title bar added afterwards sits on
        // top of it.
        View contentView = onCreateView(mContext, inflater, container, savedInstanceState);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Content sits below the title bar unless it is allowed to overflow behind it
        if (!this.overFlow) {
            layoutParams.addRule(3, R.id.tb_container);
        }
        relativeLayout.addView(contentView, layoutParams);
        mTitleBar = (TitleBar) LayoutInflater.from(mContext).inflate(mToolBarLayout, relativeLayout, false);
        relativeLayout.addView(mTitleBar);

        TitleBarActivity.ToolBar toolBarInfo = getClass().getAnnotation(TitleBarActivity.ToolBar.class);
        if (toolBarInfo != null) {
            mTitleBar.setPageTitle(toolBarInfo.title());
        }

        if (toolBarInfo != null) {
            if (toolBarInfo.back()) {
                mTitleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                // This finishes the whole host activity, not just this fragment.
                mTitleBar.setBackListener(v -> getActivity().finish());
            } else {
                mTitleBar.setDisplayHome(false);
            }
        }
        return relativeLayout;
    }

    public abstract View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void setToolBarOverFlow(boolean toolBarOverFlow) {
        this.overFlow = toolBarOverFlow;
    }

    public void setTitle(@StringRes int stringRes) {
        mTitleBar.setPageTitle(stringRes);
    }

    public void setTitle(String title) {
        // Null or empty strings are ignored and the current title stays; the resource-id overload
        // has no such check.
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setPageTitle(title);
        }
    }

    public void showIndeterminate(boolean show) {
        mTitleBar.showIndeterminate(show);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }
}

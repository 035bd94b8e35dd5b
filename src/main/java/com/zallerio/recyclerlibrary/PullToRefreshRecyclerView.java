/*
 * setAdapter builds a HeaderFooterAdapter around the given adapter and adds every stored header.
 * If the refresh mode asks for it, the footer is added too, and the inner adapter's changes are
 * forwarded to the wrapper. onScrolled calls the listener when the footer is attached while in the
 * loading state, and refreshing blocks further calls until onRefreshComplete. The footer state
 * decides both what the footer shows and whether a scroll or a tap can start a load.
 */
package com.zallerio.recyclerlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallerio.recyclerlibrary.adapter.HeaderFooterAdapter;
import com.zallerio.recyclerlibrary.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * RecyclerView whose adapter is wrapped with header views and, when the refresh mode shows the
 * footer, a footer that loads the next page: once the footer scrolls into view the pull listener
 * is called, until onRefreshComplete. The footer shows loading, "no more" (setFooterComplete) or
 * a retry text (setFooterRetryListener) that runs the retry listener when tapped.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    /**
     * Only LOADING lets a scroll start a load, and only RETRY lets a tap start one.
     */
    private static final int FOOTER_LOADING = 0;
    private static final int FOOTER_COMPLETE = 1;
    private static final int FOOTER_RETRY = 2;

    private final ArrayList<View> headers = new ArrayList<>();
    private final LinearLayout footerView;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private int footerState;
    private View.OnClickListener retryListener;
    private Mode refreshMode;
    private boolean refreshing;
    private OnPullDownToRefreshListener refreshListener;
    private OnItemClickListener itemClickListener;
    private HeaderFooterAdapter wrapper;
    private Adapter innerAdapter;
    private AdapterDataObserver innerObserver;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshRecyclerView);
        // The attribute's integer indexes Mode's constants in declaration order; 0 when it is
        // absent picks the first.
        refreshMode = Mode.values()[a.getInt(R.styleable.PullToRefreshRecyclerView_pv_refreshMode, 0)];
        a.recycle();

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footerView.addView(footerText);
        // The footer goes back to loading before the retry listener runs, so the listener may set
        // complete or retry again, and a later scroll can start the next load.
        footerView.setOnClickListener(v -> {
            if (footerState == FOOTER_RETRY && retryListener != null) {
                setFooterState(FOOTER_LOADING);
                retryListener.onClick(v);
            }
        });
        setFooterState(FOOTER_LOADING);
    }

    private void setFooterState(int state) {
        footerState = state;
        footerProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
        footerText.setText(state == FOOTER_LOADING ? R.string.loading
                : state == FOOTER_COMPLETE ? R.string.nomore_loading : R.string.repeat_try);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous adapter so its changes no longer reach a wrapper
        // that is not shown.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        // A new wrapper is built each time, and headers stored by addHeaderView are added again in
        // their order.
        final HeaderFooterAdapter wrapper = new HeaderFooterAdapter(adapter);
        for (View header : headers) {
            wrapper.addHeader(header);
        }
        // The footer is added only here, so the mode in effect when the adapter is set decides
        // whether there is paging.
        if (refreshMode.showFooterLoadingLayout()) {
            wrapper.addFooter(footerView);
        }
        wrapper.setOnItemClickListener(itemClickListener);
        // The wrapper does not watch the wrapped adapter, so its changes are passed on here,
        // shifted past the headers.
        innerObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted past the headers: with 2 headers, inner item 0 is
                // wrapper item 2.
                wrapper.notifyItemRangeChanged(positionStart + wrapper.getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyItemRangeInserted(positionStart + wrapper.getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyItemRangeRemoved(positionStart + wrapper.getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are passed on as a full change, not as a mapped move.
                wrapper.notifyDataSetChanged();
            }
        };
        adapter.registerAdapterDataObserver(innerObserver);
        this.innerAdapter = adapter;
        this.wrapper = wrapper;
        super.setAdapter(wrapper);
    }

    /**
     * Kept in the list for adapters set later, and added to the current wrapper if there is one.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.addHeader(view);
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    /** set it before the adapter: the footer is added when the adapter is set */
    public void setRefreshMode(Mode mode) {
        refreshMode = mode;
    }

    public void setOnPullDownToRefreshListener(OnPullDownToRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Kept for wrappers built later, and passed to the current one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (wrapper != null) {
            wrapper.setOnItemClickListener(listener);
        }
    }

    /**
     * Clears the guard, so the next scroll with the footer attached in loading state calls the
     * listener again.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * No further loads start from scrolling, since onScrolled needs the loading state.
     */
    public void setFooterComplete() {
        setFooterState(FOOTER_COMPLETE);
    }

    /**
     * Loads stop until the footer is tapped, which returns it to loading and calls this listener.
     */
    public void setFooterRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        setFooterState(FOOTER_RETRY);
    }

    public void setFooterBackgroundColor(int color) {
        footerView.setBackgroundColor(color);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // indexOfChild finds the footer only while it is attached as a child, which happens when
        // it is laid out in view. refreshing keeps the many scroll events from calling the
        // listener more than once per load.
        if (!refreshing && refreshListener != null && footerState == FOOTER_LOADING
                && indexOfChild(footerView) >= 0) {
            refreshing = true;
            refreshListener.onRefresh();
        }
    }

    public interface OnPullDownToRefreshListener {
        void onRefresh();
    }
}

/*
 * Extends the pull-to-refresh list so that it accepts only a BaseRecyclerAdapter and passes
 * getHeaderViewCount() to the adapter's setViewType. It also relays the adapter's item callbacks
 * to a listener that can be set later. setAdapter does the wiring, and addHeaderView refreshes the
 * count afterwards.
 */
package com.zallerio.recyclerlibrary;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallerio.recyclerlibrary.adapter.base.BaseRecyclerAdapter;
import com.zallerio.recyclerlibrary.listener.ItemCallback;

public class PullToRefreshExpandRecyclerView extends PullToRefreshRecyclerView {

    /**
     * Stays null until setAdapter succeeds.
     */
    private BaseRecyclerAdapter expandAdapter;
    private ItemCallback expandItemClickListener;

    protected PullToRefreshExpandRecyclerView() {
        super(null);
    }

    @Override
    public void addHeaderView(View view) {
        super.addHeaderView(view);
        // Headers added before any adapter are covered when setAdapter reads the count.
        if (expandAdapter != null){
            expandAdapter.setViewType(getHeaderViewCount());
            invalidateItemDecorations();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseRecyclerAdapter){
            expandAdapter = (BaseRecyclerAdapter) adapter;
            expandAdapter.setViewType(getHeaderViewCount());
            // Reads the listener at call time, so it may be set before or after setAdapter; while
            // null, callbacks are dropped.
            expandAdapter.setCallback(new ItemCallback() {
                @Override
                public void callback(RecyclerView.ViewHolder holder, int position) {
                    if (expandItemClickListener != null){
                        expandItemClickListener.callback(holder, position);
                    }
                }
            });
        }
        else{
            throw new IllegalArgumentException("Adapter must use ExpandAdapter!");
        }
    }

    /**
     * 设置列表item点击监听
     */
    public void setOnExpandItemClickListener(ItemCallback listener) {
        this.expandItemClickListener = listener;
    }

}

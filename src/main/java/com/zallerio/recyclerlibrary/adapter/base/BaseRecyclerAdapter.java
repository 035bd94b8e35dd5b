/*
 * Base for RecyclerView adapters whose holders are BaseViewHolder, typed by K and E. It adds only
 * two settings, an item callback and a view type, and its setters just store them.
 */
package com.zallerio.recyclerlibrary.adapter.base;

import android.support.v7.widget.RecyclerView;

import com.zallerio.recyclerlibrary.adapter.BaseViewHolder;
import com.zallerio.recyclerlibrary.listener.ItemCallback;

/**
 * 封装Recycler通用适配器
 */

public abstract class BaseRecyclerAdapter<K, E> extends RecyclerView.Adapter<BaseViewHolder> {
    private ItemCallback callback;//接口回调
    //ItemView类型
    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }
}

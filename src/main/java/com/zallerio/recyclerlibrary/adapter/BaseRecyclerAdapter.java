/*
 * Base adapter that keeps its own list of items and leaves holder creation and binding to
 * subclasses through createItemViewHolder and bindItemViewHolder, to which the RecyclerView
 * callbacks delegate. Items can be appended with a range-insert notification, swapped, and read by
 * position.
 */
package com.zallerio.recyclerlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView管理的适配器
 */
public abstract class BaseRecyclerAdapter<H extends BaseViewHolder, E> extends RecyclerView.Adapter {

    protected final LayoutInflater inflater;

    protected final ArrayList<E> items;

    public BaseRecyclerAdapter(Context context, List<E> items) {
        this.inflater = LayoutInflater.from(context);
        // The given list is copied, so later changes to it do not affect the adapter; a null or
        // empty list starts the adapter empty.
        this.items = new ArrayList<E>();

        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    protected View inflateItemView(ViewGroup parent, int layoutResId) {
        return this.inflater.inflate(layoutResId, parent, false);
    }

    public abstract H createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(H holder, int position);


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Unchecked cast: every holder reaching here comes from onCreateViewHolder, which returns
        // the H made by createItemViewHolder.
        H viewHolder = (H) holder;
        bindItemViewHolder(viewHolder,position);
    }

    public void addAll(List<E> items) {
        if(items == null || items.isEmpty()){
            return;
        }
        int itemCount = items.size();
        // Captured before appending. With 4 existing items and 3 new ones, the inserted range is
        // reported as start 4, count 3.
        int addPosition = getItemCount();
        this.items.addAll(items);
        this.notifyItemRangeInserted(addPosition, itemCount);
    }

    public void swapItems(int source, int target) {
        // Throws IndexOutOfBoundsException for an out-of-range index; no change is notified here.
        Collections.swap(this.items, source, target);
    }

    public E getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < size() ? this.items.get(position) : null;
    }

    public boolean isEmpty() {
        return this.size() == 0;
    }

    public int size() {
        return this.items.size();
    }
}

package com.sina.wabei.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are OnArticleClickListener items: createItem gives a new item per
 * holder, the item picks the layout for the view type and binds its views once, and every bind
 * hands it the data. A row click goes to the OnItemClickListener.
 */
public abstract class ListItemAdapter<T> extends RecyclerView.Adapter<ListItemAdapter.ItemHolder<T>> {
    protected final Context context;
    protected final ArrayList<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    protected abstract OnArticleClickListener<T> createItem(int viewType);

    @Override
    public ItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        OnArticleClickListener<T> item = createItem(viewType);
        View view = LayoutInflater.from(context).inflate(item.getLayoutId(viewType), parent, false);
        item.bindViews(view);
        return new ItemHolder<>(view, item);
    }

    @Override
    public void onBindViewHolder(ItemHolder<T> holder, int position) {
        holder.item.bindData(context, getItemViewType(position), items.get(position), position);
        holder.itemView.setOnClickListener(PositionClickListener.create(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Row click from PositionClickListener; ignored when no listener is set.
     */
    void onRowClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ItemHolder<T> extends RecyclerView.ViewHolder {
        final OnArticleClickListener<T> item;

        ItemHolder(View itemView, OnArticleClickListener<T> item) {
            super(itemView);
            this.item = item;
        }
    }
}

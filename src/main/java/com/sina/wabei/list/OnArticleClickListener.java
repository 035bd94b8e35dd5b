package com.sina.wabei.list;

import android.content.Context;
import android.view.View;

/**
 * One row of a ListItemAdapter: it names the layout for a view type, binds that layout's views
 * once, and then fills them for each item.
 */
public interface OnArticleClickListener<T> {
    int getLayoutId(int viewType);

    void bindViews(View view);

    void bindData(Context context, int type, T item, int pos);
}

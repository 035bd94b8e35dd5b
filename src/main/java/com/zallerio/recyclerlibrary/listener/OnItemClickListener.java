package com.zallerio.recyclerlibrary.listener;

import android.view.View;

/**
 * Click on a list item; position is the item's position in the wrapped adapter.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

package com.zallerio.recyclerlibrary.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Callback for an item of a RecyclerView adapter, with its holder and position.
 */
public interface ItemCallback {
    void callback(RecyclerView.ViewHolder holder, int position);
}

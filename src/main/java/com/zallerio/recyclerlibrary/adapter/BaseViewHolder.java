/*
 * Plain ViewHolder around an item view; the header-footer wrapper uses it to hold its header and
 * footer views.
 */
package com.zallerio.recyclerlibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder{

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

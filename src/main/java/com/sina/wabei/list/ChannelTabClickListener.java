/*
 * Forwards a tab row's clicks to the holder it was created for, whose onTabClick reads the adapter
 * position at click time and moves the indicator and the ViewPager there.
 */
package com.sina.wabei.list;

import android.view.View;

final class ChannelTabClickListener implements View.OnClickListener {

    private final ChannelTabAdapter.ChannelTabViewHolder holder;

    private ChannelTabClickListener(ChannelTabAdapter.ChannelTabViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(ChannelTabAdapter.ChannelTabViewHolder holder) {
        return new ChannelTabClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onTabClick(v);
    }
}

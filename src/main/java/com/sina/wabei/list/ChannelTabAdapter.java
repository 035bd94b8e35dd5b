/*
 * Supplies the channel tabs shown in a RecyclerTabLayout above a ViewPager. The tab count comes
 * from the pager's adapter, while the tab titles come from this class's own copy of the channel
 * list, so the two must stay in step. bindItem styles the tab at the current indicator position as
 * selected (scaled up, selected color, new-flag hidden) and the rest as unselected, and
 * onTabScrolled blends the two looks during a swipe. A tab click moves both the indicator and the
 * ViewPager; a selected tab that was new has its flag cleared and written to the database on a
 * background task.
 */
package com.sina.wabei.list;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.anim.AnimationUtils;
import com.sina.wabei.db.MyTable;
import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.widget.RecyclerTabLayout;

import java.util.ArrayList;

public class ChannelTabAdapter extends RecyclerTabLayout.TabAdapter {


    private final ArrayList<ChannelItem> channels;
    /**
     * The PagerAdapter is read once at construction; getItemCount always follows its count.
     */
    private PagerAdapter pager;
    private int unselectedColor;
    private int selectedColor;
    private boolean reward=false;//为true时使用item_reward_tab_item布局

    public ChannelTabAdapter(ViewPager pager, ArrayList<ChannelItem> channels) {
        super(pager);
        this.pager = pager.getAdapter();
        // Channels are copied into a fresh list; null or empty input gives no channels.
        this.channels = new ArrayList<>();
        if (channels != null && !channels.isEmpty()) {
            this.channels.addAll(channels);
        }

        //默认选中与未选中均为白色
        unselectedColor = App.getResourcesColor(R.color.white);
        selectedColor = App.getResourcesColor(R.color.white);
    }
    public ChannelTabAdapter(ViewPager pager, ArrayList<ChannelItem> channels,boolean isReward){
        // The delegated constructor first sets both colors to white; they are overwritten here
        // with the separate selected and unselected tab colors.
        this(pager,channels);
        reward=isReward;
        unselectedColor = App.getResourcesColor(R.color.tab_item_unselect_color);
        selectedColor = App.getResourcesColor(R.color.tab_item_selected_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChannelTabViewHolder) holder, position);
    }

    /**
     * 创建 ViewHolder.
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder
     */
    public ChannelTabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        if (reward){
            return new ChannelTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_tab_item,parent,false));
        }
        return new ChannelTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_item, parent, false));

    }

    /**
     * bind item
     *
     * @param holder holder
     * @param position position
     */
    public void bindItem(ChannelTabViewHolder holder, int position) {
        ChannelItem channel = getChannel(position);

        holder.tabView.setText(channel.name);

        //change text color
        int currItem = getCurrentIndicatorPosition();
        // The current tab is scaled to 1 + getTabScale() on both axes and the others are reset to
        // 1, so recycled holders lose any scale left over from onTabScrolled.
        if (position == currItem) {
            float offset = getTabScale();
            com.nineoldandroids.view.ViewHelper.setScaleX(holder.tabView, 1 + offset);
            com.nineoldandroids.view.ViewHelper.setScaleY(holder.tabView, 1 + offset);
            holder.tabView.setTextColor(selectedColor);
        } else {
            com.nineoldandroids.view.ViewHelper.setScaleX(holder.tabView, 1);
            com.nineoldandroids.view.ViewHelper.setScaleY(holder.tabView, 1);
            holder.tabView.setTextColor(unselectedColor);
        }

        if (currItem == position) {
            Logger.info("position:" + currItem + " isNew:" + channel.isNew);
            holder.flagView.setVisibility(View.GONE);
            // isNew is cleared in memory before the update task is queued, so binding the same tab
            // again doesn't queue another write.
            if (channel.isNew) {
                channel.isNew = false;
                TaskRunner.runAsync(DeleteChannelTask.create(channel));
            }
        } else {
            holder.flagView.setVisibility(channel.isNew ? View.VISIBLE : View.GONE);
        }
    }

    static void updateItemInDatabase(ChannelItem channel) {
        // Updates the rows whose id column equals the channel's id with the channel's
        // ContentValues; DeleteChannelTask calls this off the main thread.
        App.getAppResolver().update(
                MyTable.COLUMN_URI,
                channel.getContentValues(),
                "id=?",
                new String[]{String.valueOf(channel.id)}
        );
    }

    public ChannelItem getChannel(int position) {
        // Out-of-range positions, negative ones included, give null.
        return position < 0 || position >= channels.size() ? null : channels.get(position);
    }

    @Override
    public int getItemCount() {
        return pager.getCount();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public void onTabScrolled(View currView, View nextView, float positionOffset, float scale) {
        if (currView != null) {
            TextView tabView = (TextView) currView.findViewById(R.id.tv_tab);
            // At positionOffset 0 the current tab is at 1 + scale and the next at 1, and at 1 the
            // sizes are reversed; e.g. scale 0.2 and offset 0.5 give 1.1 for both. The color
            // evaluator gets the selected and unselected colors in opposite order for the two
            // tabs.
            int color = AnimationUtils.evaluate(positionOffset, selectedColor, unselectedColor);
            tabView.setTextColor(color);

            com.nineoldandroids.view.ViewHelper.setScaleX(tabView, scale * (1 - positionOffset) + 1);
            com.nineoldandroids.view.ViewHelper.setScaleY(tabView, scale * (1 - positionOffset) + 1);
        }

        if (nextView != null) {
            TextView tabView = (TextView) nextView.findViewById(R.id.tv_tab);
            int color = AnimationUtils.evaluate(positionOffset, unselectedColor, selectedColor);
            tabView.setTextColor(color);
            com.nineoldandroids.view.ViewHelper.setScaleX(tabView, positionOffset * scale + 1);
            com.nineoldandroids.view.ViewHelper.setScaleY(tabView, positionOffset * scale + 1);
        }
    }

    public ArrayList<ChannelItem> getChannels() {
        return channels;
    }

    public void swapItem(int i, int j) {
        // The inner set places item i at j and returns the old item at j, which the outer set puts
        // at i; e.g. [A,B,C] with 0,2 gives [C,B,A].
        channels.set(i, channels.set(j, channels.get(i)));
    }

    public void addItem(int i, ChannelItem channel) {
        channels.add(i, channel);
    }

    public void removeFrom(int position) {
        // Keeps only the first position items by removing at that index until the list is that
        // long; a position at or past the size removes nothing.
        while (position < channels.size()) {
            channels.remove(position);
        }
    }

    public class ChannelTabViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView tabView;
        public View flagView;

        public ChannelTabViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            tabView = (TextView) itemView.findViewById(R.id.tv_tab);
            flagView = itemView.findViewById(R.id.iv_flag);
            // The listener holds this holder and forwards clicks to onTabClick.
            itemView.setOnClickListener(ChannelTabClickListener.create(this));
        }

        /**
         * 条目点击
         *
         * @param v view
         */
        final void onTabClick(View v) {
            // The position is read at click time, so it reflects where the holder currently sits;
            // both the indicator and the pager are moved to it.
            int position = getAdapterPosition();
            setCurrentIndicatorPosition(position);
            getViewPager().setCurrentItem(position);
        }
    }
}

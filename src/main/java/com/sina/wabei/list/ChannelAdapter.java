/*
 * Drives a draggable grid of ChannelItem cells whose look depends on shared state: an edit-mode
 * flag and a list of disabled positions. setFilterPositions fills the list, setEditMode flips the
 * flag and redraws, and initView reads both for each cell after newView has tagged it with a
 * ViewHolder.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.widget.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelAdapter extends DragGridView.DragAdapter<ChannelItem> {

    // 判断是否为编辑模式
    private boolean editMode;
    // 被选择的位置
    private int selectedPosition = -1;

    /**
     * Holds list positions, not items: whatever item sits at a listed index is drawn disabled.
     */
    private final ArrayList<Integer> disabledPositions = new ArrayList<>();

    private final HashMap<View, com.nineoldandroids.animation.ObjectAnimator> itemAnimators = new HashMap<>();

    public static class ViewHolder {
        @BindView(R.id.rl_category_item) public View container;
        @BindView(R.id.tv_name) public TextView name;
        @BindView(R.id.iv_flag) public ImageView flag;
        @BindView(R.id.iv_delete_icon) public View delete;
        @BindView(R.id.view_circle) public View circle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    public ChannelAdapter(Context context, ArrayList<ChannelItem> datas) {
        super(context, datas);
    }

    @Override
    public void notifyDragState(int fromPosition, int toPosition) {
    }

    @Override
    public void setFilterPositions(ArrayList<Integer> filterPositions) {
        // A null list is ignored and keeps the previous positions; any other list replaces them,
        // without triggering a redraw.
        if (filterPositions != null) {
            disabledPositions.clear();
            disabledPositions.addAll(filterPositions);
        }
    }

    @Override
    public View newView(int type, int pos, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.subscribe_category_item, parent, false);
        new ViewHolder(view);
        return view;
    }

    @Override
    public void initView(int type, int pos, View convertView, ViewGroup parent) {
        ChannelItem item = getItem(pos);
        if (item == null) return;
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.name.setText(item.name);

        if (editMode) {
            if (!disabledPositions.contains(pos)) {
                holder.container.setEnabled(true);
                // An enabled cell in edit mode shows the delete icon unless its item is new; a new
                // item instead shows only its circle.
                holder.delete.setVisibility(item.isNew ? View.GONE : View.VISIBLE);
            } else {
                holder.container.setEnabled(false);
                holder.delete.setVisibility(View.GONE);
            }

        } else {
            boolean enable = !disabledPositions.contains(pos);
            holder.container.setEnabled(enable);
            holder.delete.setVisibility(View.GONE);
            holder.name.setTextColor(App.getResourcesColor(enable ? R.color.text_color : R.color.white));
        }
        holder.flag.setVisibility(View.GONE);
        holder.circle.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        // selectedPosition starts at -1, which matches no position, so no cell is selected.
        holder.container.setSelected(selectedPosition == pos);
    }

    // 设置是否为编辑模式
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        // Redraws all cells so delete icons and enabled states follow the new mode.
        notifyDataSetChanged();
    }
}

/*
 * Shows ChannelItem names in a plain list: newView inflates a row and attaches a ViewHolder to it
 * as its tag, and initView later reads that tag back to fill the row. Every row is drawn in the
 * dark text color, with the delete icon and the circle hidden.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.ChannelItem;

import java.util.ArrayList;

public class AddChannelAdapter extends BaseListAdapter<ChannelItem> {

    public static class ViewHolder {
        @BindView(R.id.tv_name) TextView name;
        @BindView(R.id.iv_delete_icon) View delete;
        @BindView(R.id.view_circle) View circle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    public AddChannelAdapter(Context context, ArrayList<ChannelItem> datas) {
        super(context, datas);
    }

    @Override
    public View newView(int type, int pos, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.subscribe_category_item, parent, false);
        // The holder is not kept here; its constructor stores itself as the view's tag, which
        // initView depends on, so the convertView given to initView must have come from newView.
        new ViewHolder(view);
        return view;
    }

    @Override
    public void initView(int type, int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ChannelItem item = getItem(pos);
        holder.name.setText(item.name);
        holder.name.setTextColor(App.getResourcesColor(R.color.dark_text_color));
        holder.delete.setVisibility(View.GONE);
        holder.circle.setVisibility(View.GONE);
    }
}

/*
 * Lists red-packet entries as a title plus a daily time window. newView inflates item_red_packet
 * and tags it with a ViewHolder, and initView fills both text views from the ReadPacketItem at the
 * given position.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.R;
import com.sina.wabei.model.ReadPacketItem;

import java.util.ArrayList;

public class RedPacketAdapter extends BaseListAdapter<ReadPacketItem> {


    public RedPacketAdapter(Context context, ArrayList<ReadPacketItem> list) {
        super(context, list);
    }

    @Override
    public View newView(int viewType, int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.item_red_packet, viewGroup, false);
        new ViewHolder(convertView);
        return convertView;
    }

    @Override
    public void initView(int viewType, int position, View view, ViewGroup viewGroup) {
        ReadPacketItem readPacketItem = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tv_red_packet_title.setText(readPacketItem.title);
        // Joins the two times with a dash after the 每日 prefix, e.g. start 08:00 and end 10:00 give
        // 每日08:00-10:00; a null time prints as null.
        viewHolder.tv_red_packet_time_des.setText("每日" + readPacketItem.start_time + "-" + readPacketItem.end_time);
    }

    static class ViewHolder {
        @BindView(R.id.tv_red_packet_title)
        TextView tv_red_packet_title;

        @BindView(R.id.tv_red_packet_time_des)
        TextView tv_red_packet_time_des;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}

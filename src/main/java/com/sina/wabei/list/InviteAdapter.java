/*
 * Shows one invite record per row from IncomeInfo items. newView inflates user_invite_item and
 * tags it with a ViewHolder. initView fills the date, source, prentice_id and amount into that
 * holder, with a tv_user field beyond the income list's three.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.R;
import com.sina.wabei.model.IncomeInfo;
import com.sina.wabei.util.DateUtil;

import java.util.ArrayList;

public class InviteAdapter extends BaseListAdapter<IncomeInfo> {

    public InviteAdapter(Context context, ArrayList<IncomeInfo> list) {
        super(context, list);
    }

    @Override
    public View newView(int viewType, int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.user_invite_item, viewGroup, false);
        new ViewHolder(convertView);
        return convertView;
    }

    @Override
    public void initView(int viewType, int position, View view, ViewGroup viewGroup) {
        IncomeInfo incomeInfo = getItem(position);
        // Reads the tag that the ViewHolder constructor set in newView.
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Seconds are turned into milliseconds as a long before the date is formatted.
        viewHolder.time.setText(DateUtil.formatDate("yyyy-MM-dd", incomeInfo.time * 1000L));
        viewHolder.from.setText(incomeInfo.source);
        viewHolder.user.setText(incomeInfo.prentice_id);
        // money is converted to text first, so setText receives a CharSequence rather than a
        // number.
        viewHolder.cold.setText(String.valueOf(incomeInfo.money));
    }

    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView time;

        @BindView(R.id.tv_from)
        TextView from;

        @BindView(R.id.tv_user)
        TextView user;

        @BindView(R.id.tv_cold)
        TextView cold;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}

/*
 * Shows one income record per row. newView inflates user_income_item and tags it with a
 * ViewHolder, and initView fills that holder's date, source and amount from the IncomeInfo at the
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
import com.sina.wabei.model.IncomeInfo;
import com.sina.wabei.util.DateUtil;

import java.util.ArrayList;

public class IncomeAdapter extends BaseListAdapter<IncomeInfo> {

    public IncomeAdapter(Context context, ArrayList<IncomeInfo> list) {
        super(context, list);
    }

    @Override
    public View newView(int viewType, int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.user_income_item, viewGroup, false);
        // The constructor stores the holder as the view's tag, which is the only reference to it
        // that is kept.
        new ViewHolder(convertView);
        return convertView;
    }

    @Override
    public void initView(int viewType, int position, View view, ViewGroup viewGroup) {
        IncomeInfo incomeInfo = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic before
        // formatting as yyyy-MM-dd, e.g. 1500000000 becomes 1500000000000.
        viewHolder.time.setText(DateUtil.formatDate("yyyy-MM-dd", incomeInfo.time * 1000L));
        viewHolder.from.setText(incomeInfo.source);
        viewHolder.cold.setText(incomeInfo.money);
    }

    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView time;

        @BindView(R.id.tv_from)
        TextView from;

        @BindView(R.id.tv_cold)
        TextView cold;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}

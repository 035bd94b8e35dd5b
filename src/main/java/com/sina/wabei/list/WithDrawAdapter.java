/*
 * Lists withdrawal records with date, source, amount and a status label. newView inflates
 * with_draw_item and tags it with a ViewHolder, and initView fills that holder from the
 * WithDrawInfo at the given position.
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
import com.sina.wabei.model.WithDrawInfo;
import com.sina.wabei.util.DateUtil;

import java.util.ArrayList;

public class WithDrawAdapter extends BaseListAdapter<WithDrawInfo> {
    /**
     * Status labels indexed by status code, loaded once per adapter from the withdraw_status array
     * resource.
     */
    private String[] statusLabels = App.getStringArray(R.array.withdraw_status);

    public WithDrawAdapter(Context context, ArrayList<WithDrawInfo> list) {
        super(context, list);
    }

    @Override
    public View newView(int viewType, int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.with_draw_item, viewGroup, false);
        new ViewHolder(convertView);
        return convertView;
    }

    @Override
    public void initView(int viewType, int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        WithDrawInfo withDrawInfo = getItem(position);
        // Seconds are turned into milliseconds as a long before the date is formatted.
        viewHolder.time.setText(DateUtil.formatDate("yyyy-MM-dd", withDrawInfo.time * 1000L));
        viewHolder.from.setText(withDrawInfo.source);
        viewHolder.cold.setText(String.valueOf(withDrawInfo.money));
        // status must be a valid index into statusLabels: 1 shows the second label, and a value
        // outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        viewHolder.status.setText(statusLabels[withDrawInfo.status]);
        if (2 == withDrawInfo.status) {
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView time;

        @BindView(R.id.tv_from)
        TextView from;

        @BindView(R.id.tv_cold)
        TextView cold;

        @BindView(R.id.tv_status)
        TextView status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}

/*
 * Fills list rows for high-price tasks from HighPriceTask items. newView inflates
 * item_high_price_task and attaches a ViewHolder as the row's tag. initView reads that tag back
 * and writes into it the item's name, total, remaining count, price, thumbnail, text colours and
 * background. Each row also gets a click listener built from this adapter. onTaskClick hands off
 * to the hosting activity.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.HighPriceTask;
import com.sina.wabei.ui.HighPriceTaskActivity;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.SpanUtils;

import java.util.ArrayList;

public class HighPriceTaskAdapter extends BaseListAdapter<HighPriceTask> {

    public HighPriceTaskAdapter(Context context, ArrayList<HighPriceTask> list) {
        super(context, list);
    }

    @Override
    public View newView(int viewType, int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.item_high_price_task, viewGroup, false);
        // The holder is not kept here: its constructor binds the views and stores itself as the
        // row's tag, which initView depends on.
        new ViewHolder(convertView);
        return convertView;
    }

    @Override
    public void initView(int viewType, int position, final View convertView, ViewGroup viewGroup) {
        // Valid only for rows made by newView; any other view has no ViewHolder tag, so the cast
        // or a later field access fails.
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        HighPriceTask highPriceTask = getItem(position);
        viewHolder.task_title.setText(highPriceTask.name);
        // With total 5 this reads 总奖励5元; task_des3 below wraps number the same way, e.g. 3 gives
        // 剩余3份.
        viewHolder.task_des.setText("总奖励" + highPriceTask.total + "元");
        viewHolder.task_des3.setText("剩余" + highPriceTask.number + "份");
        // Set again on every bind; the listener is given only this adapter, not the position or
        // the item.
        convertView.setOnClickListener(HighPriceClickListener.create(this));
        convertView.setBackgroundDrawable(App.getAppDrawable(R.drawable.white_2_corners_rectangle));
        viewHolder.task_price.setText(App.getStr(R.string.task_money, highPriceTask.score));
        // Both span calls run after the price text is set, so they act on the formatted text that
        // contains score.
        SpanUtils.setTextStyle(viewHolder.task_price, 1, true, highPriceTask.score);
        SpanUtils.setRelativeSize(viewHolder.task_price, 1.2f, true, highPriceTask.score);
        ImageLoaderHelper.getInstance().loadDefaultImage(viewHolder.task_info_img, highPriceTask.thumb);

        viewHolder.task_title.setTextColor(App.getResourcesColor(R.color.light_black_color));
        viewHolder.task_des.setTextColor(App.getResourcesColor(R.color.light_text_color));
        viewHolder.task_des2.setTextColor(App.getResourcesColor(R.color.second_font_color));
        viewHolder.task_des3.setTextColor(App.getResourcesColor(R.color.task_info_red));
        viewHolder.task_price.setTextColor(App.getResourcesColor(R.color.task_price_red));
        viewHolder.task_des3.setBackgroundResource(R.drawable.task_info_red_stroke);

        // The scan icon is always hidden in these rows, even though its image is set.
        viewHolder.scan_icon.setVisibility(View.GONE);
        viewHolder.scan_icon.setImageResource(R.drawable.saoma);
    }

    /**
     * Precondition: the adapter's mContext must be a HighPriceTaskActivity, or this cast throws
     * ClassCastException.
     */
    final void onTaskClick(View v) {
        ((HighPriceTaskActivity) mContext).start();
    }

    static class ViewHolder {
        @BindView(R.id.iv_task_info_img)
        ImageView task_info_img;

        @BindView(R.id.iv_scan)
        ImageView scan_icon;

        @BindView(R.id.tv_task_title)
        TextView task_title;

        @BindView(R.id.tv_task_des)
        TextView task_des;

        @BindView(R.id.tv_task_des2)
        TextView task_des2;

        @BindView(R.id.tv_task_des3)
        TextView task_des3;

        @BindView(R.id.tv_task_price)
        TextView task_price;

        @BindView(R.id.ll_share_platform)
        LinearLayout ll_share_platform;

        @BindView(R.id.iv_wx)
        ImageView wx;

        @BindView(R.id.iv_wxf)
        ImageView wxf;

        @BindView(R.id.iv_qq)
        ImageView qq;

        @BindView(R.id.iv_qzone)
        ImageView qzone;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}

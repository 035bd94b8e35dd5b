/*
 * Lists share settings, one row per ShareConfig showing its key and URL as labelled text. newView
 * inflates item_share_config_set and tags it with a ViewHolder, and initView reads that holder
 * back to fill it.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.R;
import com.sina.wabei.model.ShareConfig;

import java.util.ArrayList;

public class ShareConfigAdapter extends BaseListAdapter<ShareConfig> {

    public ShareConfigAdapter(Context context, ArrayList<ShareConfig> list) {
        super(context, list);
    }

    @Override
    public View newView(int viewType, int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.item_share_config_set, viewGroup, false);
        new ViewHolder(convertView);
        return convertView;
    }

    @Override
    public void initView(int viewType, int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ShareConfig shareConfig = getItem(position);
        // Each value follows a fixed label, e.g. key abc gives "share_key:  abc"; String.format
        // prints a null value as null.
        viewHolder.shareKey.setText(String.format("share_key:  %s", shareConfig.share_key));
        viewHolder.shareurl.setText(String.format("share_url:  %s", shareConfig.share_url));
    }

    public static class ViewHolder {
        @BindView(R.id.tv_share_key)
        TextView shareKey;

        @BindView(R.id.tv_share_url)
        TextView shareurl;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}

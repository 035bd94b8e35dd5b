/*
 * Lists resolved apps, each row showing the label and icon of the matched activity's application.
 * newView inflates a row and tags it with a ViewHolder, and initView reads that tag back and fills
 * the two views.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.R;

public class AppChooseAdapter extends BaseListAdapter<ResolveInfo> {
    public static class ViewHolder {
        @BindView(R.id.iv_app_icon) ImageView appIcon;
        @BindView(R.id.tv_app_name) TextView appName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    @Override
    public View newView(int type, int pos, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.review_app_layout, parent, false);
        new ViewHolder(view);
        return view;
    }

    @Override
    public void initView(int type, int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // item.activityInfo must be non-null, so the list should hold activity matches; otherwise
        // the next lines throw NullPointerException.
        ResolveInfo item = getItem(pos);
        // The inflater's context supplies the package manager used to load both the label and the
        // icon.
        Context context  = mInflater.getContext();
        holder.appName.setText(item.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
        holder.appIcon.setImageDrawable(item.activityInfo.applicationInfo.loadIcon(context.getPackageManager()));
    }

    protected AppChooseAdapter() {
        super(null, null);
    }
}

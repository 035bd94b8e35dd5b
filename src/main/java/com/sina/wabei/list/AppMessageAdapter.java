/*
 * Shows a list of AppMessage items in a RecyclerView, one message_item row each, filling in the
 * title, the content, a yyyy-MM-dd date and an unread marker. The holder looks up its views once;
 * bindItemViewHolder fills them for each position, and the mode given at construction decides how
 * is_new maps to the marker.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerio.recyclerlibrary.adapter.BaseRecyclerAdapter;
import com.zallerio.recyclerlibrary.adapter.BaseViewHolder;
import com.sina.wabei.R;
import com.sina.wabei.model.AppMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppMessageAdapter extends
		BaseRecyclerAdapter<AppMessageAdapter.AppMessageViewHolder, AppMessage> {

	private int mode;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public AppMessageAdapter(Context context, List<AppMessage> messageList, int mode) {
		super(context, messageList);
		this.mode = mode;
	}

	@Override public AppMessageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return new AppMessageViewHolder(inflateItemView(parent, R.layout.message_item));
	}

	@Override public void bindItemViewHolder(AppMessageViewHolder holder, int position) {
		AppMessage msg = getItem(position);
		holder.titleView.setText(msg.title);
		holder.contentView.setText(msg.content);
		// add_time is in seconds and is turned into milliseconds, e.g. 1500000000 becomes
		// 1500000000000; a zero value falls back to the current time.
		long time = 0 == msg.add_time ? System.currentTimeMillis() : msg.add_time * 1000l;
		holder.timeView.setText(dateFormat.format(new Date(time)));
		// Mode 1 shows the marker only when is_new is exactly "0"; any other mode hides it only
		// when is_new is exactly "1", so null or other values show it.
		if (mode == 1) {
			holder.readFlag.setVisibility("0".equals(msg.is_new) ? View.VISIBLE : View.GONE);
		} else {
			holder.readFlag.setVisibility("1".equals(msg.is_new) ? View.GONE : View.VISIBLE);
		}
	}

	public static class AppMessageViewHolder extends BaseViewHolder {

		private TextView titleView;
		private TextView contentView;
		private TextView timeView;
		private ImageView readFlag;

		public AppMessageViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_title);
			contentView = (TextView) itemView.findViewById(R.id.tv_content);
			timeView = (TextView) itemView.findViewById(R.id.tv_time);
			readFlag = (ImageView) itemView.findViewById(R.id.iv_read_flag);
		}
	}
}

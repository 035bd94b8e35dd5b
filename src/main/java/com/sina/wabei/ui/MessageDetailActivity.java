/*
 * Shows one message passed as the "item" parcelable extra: its title, content and time, with a
 * banner ad in the bottom panel. Without an item, the title and content fall back to the non
 * string and the time shows the current moment.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.model.AppMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

@TitleBarActivity.ToolBar(title=R.string.message_center)
public class MessageDetailActivity extends TitleBarActivity {
    private Unbinder unbinder;

    @BindView(R.id.ll_bottom_panel)
    RelativeLayout mBottomPanel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_detail);
        unbinder = ButterKnife.bind(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);

        // This must run after ButterKnife.bind, because bind is what assigns mBottomPanel.
        AdUtils.loadBannerAd(this, mBottomPanel);

        AppMessage item = (AppMessage) getIntent().getParcelableExtra("item");

        // Uses the device's default locale and time zone, with a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (item == null) {
            tvTitle.setText(App.getStr(R.string.non));
            tvContent.setText(App.getStr(R.string.non));
            tvTime.setText(simpleDateFormat.format(new Date(System.currentTimeMillis())));
        } else {
            // A null or empty title or content falls back to the non string, and both are parsed
            // as HTML.
            tvTitle.setText(Html.fromHtml(TextUtils.isEmpty(item.title) ? App.getStr(R.string.non) : item.title));
            tvContent.setText(Html.fromHtml(TextUtils.isEmpty(item.content) ? App.getStr(R.string.non) : item.content));
            // add_time is treated as seconds, so 60 becomes 60000 ms; a value of zero means the
            // current time.
            long mills = 0L == item.add_time ? System.currentTimeMillis() : item.add_time * 1000L;
            tvTime.setText(simpleDateFormat.format(new Date(mills)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

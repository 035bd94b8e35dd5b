package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

/**
 * Binds twelve task-row views, and the layout needs every id below. Field names use underscores
 * exactly as the quoted labels do, so renaming a field means changing its label too.
 */
public class HighPriceViewHolderBinding<T extends HighPriceTaskAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HighPriceViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.task_title = finder.a(source, R.id.tv_task_title, "field 'task_title'", TextView.class);
    target.task_des = finder.a(source, R.id.tv_task_des, "field 'task_des'", TextView.class);
    target.task_des2 = finder.a(source, R.id.tv_task_des2, "field 'task_des2'", TextView.class);
    target.task_des3 = finder.a(source, R.id.tv_task_des3, "field 'task_des3'", TextView.class);
    target.scan_icon = finder.a(source, R.id.iv_scan, "field 'scan_icon'", ImageView.class);
    target.task_price = finder.a(source, R.id.tv_task_price, "field 'task_price'", TextView.class);
    // qzone, qq, wxf and wx are four separate share icons, each with its own id. ll_share_platform
    // is a separate LinearLayout bound below.
    target.qzone = finder.a(source, R.id.iv_qzone, "field 'qzone'", ImageView.class);
    target.qq = finder.a(source, R.id.iv_qq, "field 'qq'", ImageView.class);
    target.wxf = finder.a(source, R.id.iv_wxf, "field 'wxf'", ImageView.class);
    target.wx = finder.a(source, R.id.iv_wx, "field 'wx'", ImageView.class);
    target.ll_share_platform = finder.a(source, R.id.ll_share_platform, "field 'll_share_platform'", LinearLayout.class);
    target.task_info_img = finder.a(source, R.id.iv_task_info_img, "field 'task_info_img'", ImageView.class);
  }
}

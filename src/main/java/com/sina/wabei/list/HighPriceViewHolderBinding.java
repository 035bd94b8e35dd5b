/*
 * Binds twelve views of a HighPriceTaskAdapter.ViewHolder: the title, three description texts, a
 * scan icon, the price, four share icons, their row, and an info image. The constructor resolves
 * them all from source, and unbind nulls the same twelve.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class HighPriceViewHolderBinding<T extends HighPriceTaskAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder receiving the views. It becomes null after unbind, which then blocks any repeat call.
   */
  protected T target;

  public HighPriceViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup checks both that the id exists in source and that the view has the given class.
    // On failure it throws, naming the field from the quoted text.
    target.task_title = finder.findRequiredViewAsType(source, R.id.tv_task_title, "field 'task_title'", TextView.class);
    target.task_des = finder.findRequiredViewAsType(source, R.id.tv_task_des, "field 'task_des'", TextView.class);
    target.task_des2 = finder.findRequiredViewAsType(source, R.id.tv_task_des2, "field 'task_des2'", TextView.class);
    target.task_des3 = finder.findRequiredViewAsType(source, R.id.tv_task_des3, "field 'task_des3'", TextView.class);
    target.scan_icon = finder.findRequiredViewAsType(source, R.id.iv_scan, "field 'scan_icon'", ImageView.class);
    target.task_price = finder.findRequiredViewAsType(source, R.id.tv_task_price, "field 'task_price'", TextView.class);
    // qzone, qq, wxf and wx are four separate ImageView lookups by distinct ids, grouped inside
    // ll_share_platform below.
    target.qzone = finder.findRequiredViewAsType(source, R.id.iv_qzone, "field 'qzone'", ImageView.class);
    target.qq = finder.findRequiredViewAsType(source, R.id.iv_qq, "field 'qq'", ImageView.class);
    target.wxf = finder.findRequiredViewAsType(source, R.id.iv_wxf, "field 'wxf'", ImageView.class);
    target.wx = finder.findRequiredViewAsType(source, R.id.iv_wx, "field 'wx'", ImageView.class);
    target.ll_share_platform = finder.findRequiredViewAsType(source, R.id.ll_share_platform, "field 'll_share_platform'", LinearLayout.class);
    target.task_info_img = finder.findRequiredViewAsType(source, R.id.iv_task_info_img, "field 'task_info_img'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind must follow a successful construction and may run only once. A repeat call reaches
    // here with target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twelve references, so the holder keeps none of these views after unbinding.
    target.task_title = null;
    target.task_des = null;
    target.task_des2 = null;
    target.task_des3 = null;
    target.scan_icon = null;
    target.task_price = null;
    target.qzone = null;
    target.qq = null;
    target.wxf = null;
    target.wx = null;
    target.ll_share_platform = null;
    target.task_info_img = null;

    this.target = null;
  }
}

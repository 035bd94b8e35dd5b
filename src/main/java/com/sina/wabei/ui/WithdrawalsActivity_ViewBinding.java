/*
 * Binds the eight views of a WithdrawalsActivity to its fields: the description texts, the phone,
 * pay and WeChat rows, and the bottom ad panel. Unbind nulls all of them again.
 */
package com.sina.wabei.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class WithdrawalsActivity_ViewBinding<T extends WithdrawalsActivity> implements Unbinder {
  protected T target;

  /**
   * Runs inside ButterKnife.bind during onCreate, so every field is set before the activity reads
   * it. A missing id or a view of another class makes the lookup fail here rather than later.
   */
  public WithdrawalsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.withdrawalsDes = finder.findRequiredViewAsType(source, R.id.tv_withdrawals_des, "field 'withdrawalsDes'", TextView.class);
    target.phoneLayout = finder.findRequiredViewAsType(source, R.id.rl_phone, "field 'phoneLayout'", RelativeLayout.class);
    target.costDes1 = finder.findRequiredViewAsType(source, R.id.tv_cost_des1, "field 'costDes1'", TextView.class);
    target.payLayout = finder.findRequiredViewAsType(source, R.id.rl_pay, "field 'payLayout'", RelativeLayout.class);
    target.costDes2 = finder.findRequiredViewAsType(source, R.id.tv_cost_des2, "field 'costDes2'", TextView.class);
    target.mBottomPanel = finder.findRequiredViewAsType(source, R.id.ll_bottom_panel, "field 'mBottomPanel'", RelativeLayout.class);
    target.wechatLayout = finder.findRequiredViewAsType(source, R.id.rl_wechat_pay, "field 'wechatLayout'", RelativeLayout.class);
    target.wechat_des2 = finder.findRequiredViewAsType(source, R.id.tv_wechat_des2, "field 'wechat_des2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is cleared last, so calling unbind twice reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.withdrawalsDes = null;
    target.phoneLayout = null;
    target.costDes1 = null;
    target.payLayout = null;
    target.costDes2 = null;
    target.mBottomPanel = null;
    target.wechatLayout = null;
    target.wechat_des2 = null;

    this.target = null;
  }
}

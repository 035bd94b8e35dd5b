/*
 * Factory ButterKnife uses for this activity: bind only creates a
 * WithdrawalsByWechatActivity_ViewBinding that fills the target's view fields from source.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalsByWechatActivity_ViewBinder implements ViewBinder<WithdrawalsByWechatActivity> {
  @Override public Unbinder bind(Finder finder, WithdrawalsByWechatActivity target, Object source) {
    return new WithdrawalsByWechatActivity_ViewBinding<>(target, finder, source);
  }
}

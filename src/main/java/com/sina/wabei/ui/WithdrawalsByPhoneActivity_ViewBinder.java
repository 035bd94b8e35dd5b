/*
 * Gives ButterKnife the binding for a WithdrawalsByPhoneActivity by building a
 * WithdrawalsByPhoneActivity_ViewBinding over the finder and source.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalsByPhoneActivity_ViewBinder implements ViewBinder<WithdrawalsByPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawalsByPhoneActivity target, Object source) {
    return new WithdrawalsByPhoneActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife the binding for a WithdrawalsByPayActivity by building a
 * WithdrawalsByPayActivity_ViewBinding over the finder and source.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalsByPayActivity_ViewBinder implements ViewBinder<WithdrawalsByPayActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawalsByPayActivity target, Object source) {
    return new WithdrawalsByPayActivity_ViewBinding<>(target, finder, source);
  }
}

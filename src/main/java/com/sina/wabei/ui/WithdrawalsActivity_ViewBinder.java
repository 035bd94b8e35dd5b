/*
 * Gives ButterKnife the binding for a WithdrawalsActivity by building a
 * WithdrawalsActivity_ViewBinding over the finder and source.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalsActivity_ViewBinder implements ViewBinder<WithdrawalsActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawalsActivity target, Object source) {
    return new WithdrawalsActivity_ViewBinding<>(target, finder, source);
  }
}

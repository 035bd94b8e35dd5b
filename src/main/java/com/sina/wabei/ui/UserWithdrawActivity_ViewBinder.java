/*
 * ButterKnife entry point for UserWithdrawActivity: bind returns a new
 * UserWithdrawActivity_ViewBinding, which fills its view fields and serves as its Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserWithdrawActivity_ViewBinder implements ViewBinder<UserWithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, UserWithdrawActivity target, Object source) {
    return new UserWithdrawActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife entry point for TotalInviteActivity: bind returns a new
 * TotalInviteActivity_ViewBinding, which fills the activity's view fields and serves as its
 * Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TotalInviteActivity_ViewBinder implements ViewBinder<TotalInviteActivity> {
  @Override
  public Unbinder bind(Finder finder, TotalInviteActivity target, Object source) {
    return new TotalInviteActivity_ViewBinding<>(target, finder, source);
  }
}

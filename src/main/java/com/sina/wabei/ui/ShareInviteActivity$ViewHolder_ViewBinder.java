/*
 * ButterKnife entry point for the ViewHolder: bind hands every lookup to a new
 * ShareInviteActivity$ViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareInviteActivity$ViewHolder_ViewBinder implements ViewBinder<ShareInviteActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShareInviteActivity.ViewHolder target, Object source) {
    return new ShareInviteActivity$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

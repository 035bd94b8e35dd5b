/*
 * Implements ButterKnife's ViewBinder for ShareRewardReadActivity.ViewHolder by creating a
 * ViewBinding that looks up the holder's views in the given source and returns it as the Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareRewardReadActivity$ViewHolder_ViewBinder implements ViewBinder<ShareRewardReadActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShareRewardReadActivity.ViewHolder target, Object source) {
    return new ShareRewardReadActivity$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * For a given ShareRewardReadActivity, creates the binding that looks up its views and returns it
 * as the Unbinder that later clears them.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareRewardReadActivity_ViewBinder implements ViewBinder<ShareRewardReadActivity> {
  @Override public Unbinder bind(Finder finder, ShareRewardReadActivity target, Object source) {
    return new ShareRewardReadActivity_ViewBinding<>(target, finder, source);
  }
}

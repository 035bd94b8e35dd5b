/*
 * ButterKnife entry point for BaiduWallActivity; bind returns a new BaiduWallActivity_ViewBinding,
 * whose unbind later releases the bound views.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaiduWallActivity_ViewBinder implements ViewBinder<BaiduWallActivity> {
  @Override
  public Unbinder bind(Finder finder, BaiduWallActivity target, Object source) {
    return new BaiduWallActivity_ViewBinding<>(target, finder, source);
  }
}

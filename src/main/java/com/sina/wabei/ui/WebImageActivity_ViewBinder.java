/*
 * ButterKnife entry point for WebImageActivity: bind returns a new WebImageActivity_ViewBinding,
 * which fills its view fields and serves as its Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebImageActivity_ViewBinder implements ViewBinder<WebImageActivity> {
  @Override
  public Unbinder bind(Finder finder, WebImageActivity target, Object source) {
    return new WebImageActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife's entry point for HighPriceTaskActivity: each bind call creates a new
 * HighPriceTaskActivity_ViewBinding, which does the lookups and is returned as the Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HighPriceTaskActivity_ViewBinder implements ViewBinder<HighPriceTaskActivity> {
  @Override
  public Unbinder bind(Finder finder, HighPriceTaskActivity activity, Object source) {
    return new HighPriceTaskActivity_ViewBinding<>(activity, finder, source);
  }
}

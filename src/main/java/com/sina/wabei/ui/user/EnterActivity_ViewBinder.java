/*
 * Lets ButterKnife bind an EnterActivity by returning a new EnterActivity_ViewBinding built from
 * the finder, target and source.
 */
package com.sina.wabei.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterActivity_ViewBinder implements ViewBinder<EnterActivity> {
  @Override
  public Unbinder bind(Finder finder, final EnterActivity target, Object source) {
    return new EnterActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Factory that ButterKnife calls to bind a RegistActivity; it returns a RegistActivity_ViewBinding
 * over the given source.
 */
package com.sina.wabei.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistActivity_ViewBinder implements ViewBinder<RegistActivity> {
  @Override public Unbinder bind(Finder finder, RegistActivity target, Object source) {
    return new RegistActivity_ViewBinding<>(target, finder, source);
  }
}

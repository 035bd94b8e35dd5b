/*
 * Factory that ButterKnife calls to bind a LoginActivity; it returns a LoginActivity_ViewBinding
 * over the given source.
 */
package com.sina.wabei.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * bind creates a UserCenterFragment_ViewBinding for the given fragment, finder and source, and
 * returns it as the Unbinder that later clears those bindings.
 */
package com.sina.wabei.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterFragment_ViewBinder implements ViewBinder<UserCenterFragment> {
  @Override
  public Unbinder bind(Finder finder, UserCenterFragment target, Object source) {
    return new UserCenterFragment_ViewBinding<>(target, finder, source);
  }
}

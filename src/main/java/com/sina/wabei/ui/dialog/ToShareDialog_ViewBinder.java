package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ToShareDialog_ViewBinder implements ViewBinder<ToShareDialog> {
  @Override
  public Unbinder bind(Finder finder, ToShareDialog target, Object source) {
    // Sets the share click handler. The returned Unbinder removes it.
    return new ToShareDialog_ViewBinding<>(target, finder, source);
  }
}

package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FollowDialog_ViewBinder implements ViewBinder<FollowDialog> {
  @Override
  public Unbinder bind(Finder finder, FollowDialog target, Object source) {
    // Sets the click handlers. The returned Unbinder removes them.
    return new FollowDialog_ViewBinding<>(target, finder, source);
  }
}

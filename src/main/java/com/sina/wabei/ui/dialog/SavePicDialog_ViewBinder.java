package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SavePicDialog_ViewBinder implements ViewBinder<SavePicDialog> {
  @Override
  public Unbinder bind(Finder finder, SavePicDialog target, Object source) {
    // Sets the save click handler. The returned Unbinder removes it.
    return new SavePicDialog_ViewBinding<>(target, finder, source);
  }
}

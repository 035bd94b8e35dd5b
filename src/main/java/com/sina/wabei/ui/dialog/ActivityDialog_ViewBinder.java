/*
 * Creates the ActivityDialog_ViewBinding that wires the dialog's views and returns it as the
 * Unbinder that clears them.
 */
package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityDialog_ViewBinder implements ViewBinder<ActivityDialog> {
  @Override
  public Unbinder bind(Finder finder, ActivityDialog target, Object source) {
    return new ActivityDialog_ViewBinding<>(target, finder, source);
  }
}

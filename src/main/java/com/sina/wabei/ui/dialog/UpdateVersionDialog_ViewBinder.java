/*
 * Connects UpdateVersionDialog to its view binding: bind builds an
 * UpdateVersionDialog_ViewBinding, which fills the dialog's view fields from source, and returns
 * it as the Unbinder.
 */
package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateVersionDialog_ViewBinder implements ViewBinder<UpdateVersionDialog> {
  @Override
  public Unbinder bind(Finder finder, UpdateVersionDialog target, Object source) {
    return new UpdateVersionDialog_ViewBinding<>(target, finder, source);
  }
}

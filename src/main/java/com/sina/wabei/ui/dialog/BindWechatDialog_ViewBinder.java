/*
 * Creates the BindWechatDialog_ViewBinding that attaches the dialog's click listeners and returns
 * it as the Unbinder that removes them.
 */
package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindWechatDialog_ViewBinder implements ViewBinder<BindWechatDialog> {
  @Override
  public Unbinder bind(Finder finder, BindWechatDialog target, Object source) {
    return new BindWechatDialog_ViewBinding<>(target, finder, source);
  }
}

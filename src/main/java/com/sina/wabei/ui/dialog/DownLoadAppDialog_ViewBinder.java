/*
 * Butter Knife entry point for DownLoadAppDialog: bind builds a DownLoadAppDialog_ViewBinding,
 * whose constructor does all lookups and listener setup, and returns it as the Unbinder.
 */
package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DownLoadAppDialog_ViewBinder implements ViewBinder<DownLoadAppDialog> {
  @Override
  public Unbinder bind(Finder finder, DownLoadAppDialog target, Object source) {
    return new DownLoadAppDialog_ViewBinding<>(target, finder, source);
  }
}

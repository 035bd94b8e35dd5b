/*
 * Creates an UpdateShareShellActivity_ViewBinding for the target, whose constructor fills the
 * views and whose unbind releases them.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.c;

public final class UpdateShareShellActivity_ViewBinder implements c<UpdateShareShellActivity> {
  @Override public Unbinder bind(b_2 finder, UpdateShareShellActivity target, Object source) {
    return new UpdateShareShellActivity_ViewBinding<>(target, finder, source);
  }
}

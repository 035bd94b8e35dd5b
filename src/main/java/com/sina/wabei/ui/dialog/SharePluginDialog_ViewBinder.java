/*
 * Creates a SharePluginDialog_ViewBinding, which fills the dialog's view fields and wires its
 * install and close clicks.
 */
package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.c;

public final class SharePluginDialog_ViewBinder implements c<SharePluginDialog> {
  @Override public Unbinder bind(b_2 finder, SharePluginDialog target, Object source) {
    return new SharePluginDialog_ViewBinding<>(target, finder, source);
  }
}

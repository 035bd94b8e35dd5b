/*
 * Gives ButterKnife a binder that creates a ShareShelDialog_ViewBinding for the given dialog,
 * finder and source.
 */
package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.c;

public final class ShareShelDialog_ViewBinder implements c<ShareShelDialog> {
  @Override public Unbinder bind(b_2 finder, ShareShelDialog target, Object source) {
    return new ShareShelDialog_ViewBinding<>(target, finder, source);
  }
}

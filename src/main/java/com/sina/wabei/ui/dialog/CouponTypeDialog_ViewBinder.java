/*
 * Creates the CouponTypeDialog_ViewBinding that fills the dialog's list and container fields and
 * returns it as their Unbinder.
 */
package com.sina.wabei.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponTypeDialog_ViewBinder implements ViewBinder<CouponTypeDialog> {
  @Override
  public Unbinder bind(Finder finder, CouponTypeDialog target, Object source) {
    return new CouponTypeDialog_ViewBinding<>(target, finder, source);
  }
}

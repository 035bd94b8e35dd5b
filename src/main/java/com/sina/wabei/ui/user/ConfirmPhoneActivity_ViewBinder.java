/*
 * Builds the ConfirmPhoneActivity_ViewBinding from target, finder and source for ButterKnife, and
 * returns it as the Unbinder.
 */
package com.sina.wabei.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmPhoneActivity_ViewBinder implements ViewBinder<ConfirmPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmPhoneActivity target, Object source) {
    return new ConfirmPhoneActivity_ViewBinding<>(target, finder, source);
  }
}

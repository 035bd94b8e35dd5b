/*
 * Creates the view binding for a TotalIncomeActivity and returns it as the Unbinder kept in the
 * activity's unbinder field.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TotalIncomeActivity_ViewBinder implements ViewBinder<TotalIncomeActivity> {
  @Override
  public Unbinder bind(Finder finder, TotalIncomeActivity target, Object source) {
    return new TotalIncomeActivity_ViewBinding<>(target, finder, source);
  }
}

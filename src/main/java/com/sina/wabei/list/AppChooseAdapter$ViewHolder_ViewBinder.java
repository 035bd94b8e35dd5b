package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppChooseAdapter$ViewHolder_ViewBinder implements ViewBinder<AppChooseAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AppChooseAdapter.ViewHolder target, Object source) {
    // Hands binding of the holder's views to AppChooseBinder with this finder and source.
    return new AppChooseBinder<>(target, finder, source);
  }
}

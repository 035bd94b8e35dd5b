/*
 * Lets ButterKnife bind AddChannelAdapter.ViewHolder fields by returning a new AddChannelBinder
 * built from the target, finder and source.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddChannelAdapter$ViewHolder_ViewBinder implements ViewBinder<AddChannelAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AddChannelAdapter.ViewHolder target, Object source) {
    return new AddChannelBinder<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind ChannelAdapter.ViewHolder fields by returning a new
 * ChannelViewHolderBinding for the target, finder and source.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelAdapter$ViewHolder_ViewBinder implements ViewBinder<ChannelAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChannelAdapter.ViewHolder target, Object source) {
    return new ChannelViewHolderBinding<>(target, finder, source);
  }
}

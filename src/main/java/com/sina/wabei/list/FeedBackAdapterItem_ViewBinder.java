/*
 * Lets ButterKnife bind FeedBackAdapterItem fields by returning a new FeedBackItemBinding for the
 * target, finder and source.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackAdapterItem_ViewBinder implements ViewBinder<FeedBackAdapterItem> {
  @Override
  public Unbinder bind(Finder finder, FeedBackAdapterItem target, Object source) {
    return new FeedBackItemBinding<>(target, finder, source);
  }
}

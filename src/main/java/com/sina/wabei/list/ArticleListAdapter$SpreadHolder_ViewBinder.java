/*
 * Supplies ButterKnife's ViewBinder for the adapter's SpreadHolder: bind passes target, finder and
 * source to SpreadHolderBinding and returns that Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$SpreadHolder_ViewBinder implements ViewBinder<ArticleListAdapter.SpreadHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.SpreadHolder target, Object source) {
    return new SpreadHolderBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's ViewBinder for the adapter's BaseHolder: bind passes target, finder and
 * source to BaseHolderBinding and returns that Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$BaseHolder_ViewBinder implements ViewBinder<ArticleListAdapter.BaseHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.BaseHolder target, Object source) {
    return new BaseHolderBinding<>(target, finder, source);
  }
}

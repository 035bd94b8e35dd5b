/*
 * Supplies ButterKnife's ViewBinder for the adapter's TencentHolder: bind passes target, finder
 * and source to TencentHolderBinding and returns it as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$TencentHolder_ViewBinder implements ViewBinder<ArticleListAdapter.TencentHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.TencentHolder target, Object source) {
    return new TencentHolderBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's ViewBinder for the adapter's BaiduHolder: bind passes target, finder and
 * source to BaiduHolderBinding and returns that Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$BaiduHolder_ViewBinder implements ViewBinder<ArticleListAdapter.BaiduHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.BaiduHolder target, Object source) {
    return new BaiduHolderBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's ViewBinder for the adapter's BigImageHolder: bind passes target, finder
 * and source to BigImageHolderBinding and returns it as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$BigImageHolder_ViewBinder implements ViewBinder<ArticleListAdapter.BigImageHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.BigImageHolder target, Object source) {
    return new BigImageHolderBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's ViewBinder for the adapter's AdHolder: bind passes target, finder and
 * source to ArticleAdBinder and returns it as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$AdHolder_ViewBinder implements ViewBinder<ArticleListAdapter.AdHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.AdHolder target, Object source) {
    return new ArticleAdBinder<>(target, finder, source);
  }
}

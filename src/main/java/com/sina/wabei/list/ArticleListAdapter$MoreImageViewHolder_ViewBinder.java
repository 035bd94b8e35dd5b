/*
 * Supplies ButterKnife's ViewBinder for the adapter's MoreImageViewHolder: bind passes target,
 * finder and source to MoreImageHolderBinding and returns that Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$MoreImageViewHolder_ViewBinder implements ViewBinder<ArticleListAdapter.MoreImageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.MoreImageViewHolder target, Object source) {
    return new MoreImageHolderBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's ViewBinder for the adapter's ViewHolder: bind passes target, finder and
 * source to ViewHolderBinding and returns that Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$ViewHolder_ViewBinder implements ViewBinder<ArticleListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.ViewHolder target, Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's ViewBinder for the adapter's NoImageHolder: bind passes target, finder
 * and source to NoImageHolderBinding and returns it as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$NoImageHolder_ViewBinder implements ViewBinder<ArticleListAdapter.NoImageHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.NoImageHolder target, Object source) {
    return new NoImageHolderBinding<>(target, finder, source);
  }
}

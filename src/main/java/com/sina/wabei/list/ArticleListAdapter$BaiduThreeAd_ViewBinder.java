/*
 * Supplies ButterKnife's ViewBinder for the adapter's BaiduThreeAd holder: bind passes target,
 * finder and source to BaiduThreeAdBinding and returns that Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$BaiduThreeAd_ViewBinder implements ViewBinder<ArticleListAdapter.BaiduThreeAd> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.BaiduThreeAd target, Object source) {
    return new BaiduThreeAdBinding<>(target, finder, source);
  }
}

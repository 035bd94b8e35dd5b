/*
 * Supplies ButterKnife's ViewBinder for the adapter's BaiduBigAd holder: bind passes target,
 * finder and source to BaiduBigAdBinder and returns that Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListAdapter$BaiduBigAd_ViewBinder implements ViewBinder<ArticleListAdapter.BaiduBigAd> {
  @Override
  public Unbinder bind(Finder finder, ArticleListAdapter.BaiduBigAd target, Object source) {
    return new BaiduBigAdBinder<>(target, finder, source);
  }
}

/*
 * Hands ButterKnife's Finder-based bind call for a NewsActivity to a new NewsActivity_ViewBinding
 * built from the same target, finder and source.
 */
package com.sina.wabei.ui.rewardRead;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsActivity_ViewBinder implements ViewBinder<NewsActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsActivity target, Object source) {
    return new NewsActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * bind creates a NewsListFragment_ViewBinding for the given fragment, finder and source, and
 * returns it as the Unbinder that later clears those bindings.
 */
package com.sina.wabei.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsListFragment_ViewBinder implements ViewBinder<NewsListFragment> {
  @Override
  public Unbinder bind(Finder finder, NewsListFragment target, Object source) {
    return new NewsListFragment_ViewBinding<>(target, finder, source);
  }
}

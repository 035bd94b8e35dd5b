/*
 * bind creates a NewsFragment_ViewBinding for the given fragment, finder and source, and returns
 * it as the Unbinder that later clears those bindings.
 */
package com.sina.wabei.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsFragment_ViewBinder implements ViewBinder<NewsFragment> {
  @Override
  public Unbinder bind(Finder finder, NewsFragment target, Object source) {
    return new NewsFragment_ViewBinding<>(target, finder, source);
  }
}

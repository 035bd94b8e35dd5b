/*
 * ButterKnife entry point for SubmitHotArticleActivity; bind returns a new
 * SubmitHotArticleActivity_ViewBinding for the caller to unbind later.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitHotArticleActivity_ViewBinder implements ViewBinder<SubmitHotArticleActivity> {

  @Override
  public Unbinder bind(Finder finder, SubmitHotArticleActivity target, Object source) {
    return new SubmitHotArticleActivity_ViewBinding<>(target, finder, source);
  }

}

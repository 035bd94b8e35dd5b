/*
 * Creates the view binding for a SplashGuideFragment and returns it as the Unbinder that the
 * fragment later calls to clear its view fields.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashGuideFragment_ViewBinder implements ViewBinder<SplashGuideFragment> {
  @Override
  public Unbinder bind(Finder finder, SplashGuideFragment target, Object source) {
    return new SplashGuideFragment_ViewBinding<>(target, finder, source);
  }
}

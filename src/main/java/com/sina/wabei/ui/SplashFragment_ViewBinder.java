/*
 * For a given SplashFragment, creates its view binding from the finder and source and returns it
 * as an Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashFragment_ViewBinder implements ViewBinder<SplashFragment> {
  @Override public Unbinder bind(Finder finder, SplashFragment target, Object source) {
    return new SplashFragment_ViewBinding<>(target, finder, source);
  }
}

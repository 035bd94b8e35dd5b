/*
 * ButterKnife factory that wraps a fragment in a DebugConfigFragment_ViewBinding, which finds its
 * views in source through the finder.
 */
package com.sina.wabei.ui.debug;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugConfigFragment_ViewBinder implements ViewBinder<DebugConfigFragment> {
  @Override public Unbinder bind(Finder finder, DebugConfigFragment target, Object source) {
    return new DebugConfigFragment_ViewBinding<>(target, finder, source);
  }
}

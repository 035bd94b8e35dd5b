package com.sina.wabei.ui.debug;

import butterknife.Unbinder;
import butterknife.internal.b;
import butterknife.internal.c;

/**
 * Creates the view binding for a DebugConfigFragment; the returned Unbinder later clears those
 * views.
 */
public final class DebugConfigFragment_ViewBinder implements c<DebugConfigFragment> {
  @Override public Unbinder bind(b finder, DebugConfigFragment target, Object source) {
    return new DebugConfigFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Builds the unbinder for a RedPacketFirstActivity by passing target, finder and source to
 * RedPacketFirstActivity_ViewBinding, which fills its view fields.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketFirstActivity_ViewBinder implements ViewBinder<RedPacketFirstActivity> {
  @Override public Unbinder bind(Finder finder, RedPacketFirstActivity target, Object source) {
    return new RedPacketFirstActivity_ViewBinding<>(target, finder, source);
  }
}

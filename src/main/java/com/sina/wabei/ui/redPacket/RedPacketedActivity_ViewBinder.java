/*
 * ButterKnife hook that builds a RedPacketedActivity_ViewBinding for the given activity, finder
 * and view source.
 */
package com.sina.wabei.ui.redPacket;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketedActivity_ViewBinder implements ViewBinder<RedPacketedActivity> {
  @Override
  public Unbinder bind(Finder finder, RedPacketedActivity target, Object source) {
    return new RedPacketedActivity_ViewBinding<>(target, finder, source);
  }
}

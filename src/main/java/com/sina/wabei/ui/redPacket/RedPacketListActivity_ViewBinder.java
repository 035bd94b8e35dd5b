/*
 * ButterKnife hook that builds a RedPacketListActivity_ViewBinding for the given activity, finder
 * and view source.
 */
package com.sina.wabei.ui.redPacket;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketListActivity_ViewBinder implements ViewBinder<RedPacketListActivity> {
  @Override
  public Unbinder bind(Finder finder, RedPacketListActivity target, Object source) {
    return new RedPacketListActivity_ViewBinding<>(target, finder, source);
  }
}

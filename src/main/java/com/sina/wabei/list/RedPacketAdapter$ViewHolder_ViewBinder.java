/*
 * Lets ButterKnife bind a RedPacketAdapter.ViewHolder. bind casts the untyped target to that
 * holder, and bindViewHolder returns a RedPacketBinder as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViewHolder(finder, (RedPacketAdapter.ViewHolder) target, source);
    }

    public Unbinder bindViewHolder(Finder finder, RedPacketAdapter.ViewHolder holder, Object source) {
        return new RedPacketBinder<>(holder, finder, source);
    }
}

/*
 * Lets ButterKnife bind an InviteAdapter.ViewHolder. bind casts the untyped target to that holder,
 * and bindViewHolder returns an InviteItemBinder as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViewHolder(finder, (InviteAdapter.ViewHolder) target, source);
    }

    public Unbinder bindViewHolder(Finder finder, InviteAdapter.ViewHolder holder, Object source) {
        return new InviteItemBinder<>(holder, finder, source);
    }
}

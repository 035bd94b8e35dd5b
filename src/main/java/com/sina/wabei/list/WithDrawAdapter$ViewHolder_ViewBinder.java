/*
 * Lets ButterKnife bind a WithDrawAdapter.ViewHolder. bind casts the untyped target to that
 * holder, and bindViewHolder returns a WithDrawBinder as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithDrawAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViewHolder(finder, (WithDrawAdapter.ViewHolder) target, source);
    }

    public Unbinder bindViewHolder(Finder finder, WithDrawAdapter.ViewHolder holder, Object source) {
        return new WithDrawBinder<>(holder, finder, source);
    }
}

/*
 * Lets ButterKnife bind a HighPriceTaskAdapter.ViewHolder. bind casts the untyped target to that
 * holder, and bindViewHolder returns a HighPriceViewHolderBinding as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HighPriceTaskAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if target is not a HighPriceTaskAdapter.ViewHolder.
        return bindViewHolder(finder, (HighPriceTaskAdapter.ViewHolder) target, source);
    }

    public Unbinder bindViewHolder(Finder finder, HighPriceTaskAdapter.ViewHolder holder, Object source) {
        return new HighPriceViewHolderBinding<>(holder, finder, source);
    }
}

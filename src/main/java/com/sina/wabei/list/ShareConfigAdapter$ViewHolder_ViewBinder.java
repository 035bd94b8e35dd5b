/*
 * Lets ButterKnife bind a ShareConfigAdapter.ViewHolder. bind casts the untyped target to that
 * holder, and bindViewHolder returns a ShareConfigBinder as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareConfigAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViewHolder(finder, (ShareConfigAdapter.ViewHolder) target, source);
    }

    public Unbinder bindViewHolder(Finder finder, ShareConfigAdapter.ViewHolder holder, Object source) {
        return new ShareConfigBinder<>(holder, finder, source);
    }
}

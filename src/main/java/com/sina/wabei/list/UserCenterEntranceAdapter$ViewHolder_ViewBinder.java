/*
 * Lets ButterKnife bind a UserCenterEntranceAdapter.ViewHolder. bind casts the untyped target to
 * that holder, and bindViewHolder returns a UserCenterEntranceBinder as the Unbinder.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterEntranceAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViewHolder(finder, (UserCenterEntranceAdapter.ViewHolder) target, source);
    }

    public Unbinder bindViewHolder(Finder finder, UserCenterEntranceAdapter.ViewHolder holder, Object source) {
        return new UserCenterEntranceBinder<>(holder, finder, source);
    }
}

/*
 * Lets ButterKnife bind an IncomeAdapter.ViewHolder. bind casts the untyped target, and
 * bindViewHolder builds an IncomeUnbinder that fills the three text views and later clears them.
 */
package com.sina.wabei.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViewHolder(finder, (IncomeAdapter.ViewHolder) target, source);
    }

    public Unbinder bindViewHolder(Finder finder, IncomeAdapter.ViewHolder holder, Object source) {
        return new IncomeUnbinder<>(holder, finder, source);
    }
}

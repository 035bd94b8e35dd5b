package com.sina.wabei.list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

/**
 * Fills the time, from and cold fields of an IncomeAdapter.ViewHolder by view id. The ids must
 * match those in that holder.
 */
public class IncomeUnbinder<T extends IncomeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public IncomeUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.time = finder.a(source, R.id.tv_time, "field 'time'", TextView.class);
        target.from = finder.a(source, R.id.tv_from, "field 'from'", TextView.class);
        target.cold = finder.a(source, R.id.tv_cold, "field 'cold'", TextView.class);
    }
}

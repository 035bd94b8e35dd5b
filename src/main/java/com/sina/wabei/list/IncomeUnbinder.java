/*
 * Binds and clears the text views of an IncomeAdapter.ViewHolder. The constructor looks up
 * tv_time, tv_from and tv_cold in source through the finder and assigns them to the holder. unbind
 * nulls those fields and then drops the held target.
 */
package com.sina.wabei.list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class IncomeUnbinder<T extends IncomeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public IncomeUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        target.from = finder.findRequiredViewAsType(source, R.id.tv_from, "field 'from'", TextView.class);
        target.cold = finder.findRequiredViewAsType(source, R.id.tv_cold, "field 'cold'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.time = null;
        target.from = null;
        target.cold = null;

        this.target = null;
    }
}

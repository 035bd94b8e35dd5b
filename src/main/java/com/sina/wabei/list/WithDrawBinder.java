/*
 * Binds a withdraw row's four TextViews into WithDrawAdapter.ViewHolder by id and nulls them on
 * unbind.
 */
package com.sina.wabei.list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class WithDrawBinder<T extends WithDrawAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WithDrawBinder(T target, Finder finder, Object source) {
    this.target = target;

    // tv_time, tv_from and tv_cold are the same ids InviteItemBinder uses; this layout adds
    // tv_status, and each lookup throws if its id is missing or its view is not a TextView.
    target.time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.from = finder.findRequiredViewAsType(source, R.id.tv_from, "field 'from'", TextView.class);
    target.cold = finder.findRequiredViewAsType(source, R.id.tv_cold, "field 'cold'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'status'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This check lets unbind run at most once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.from = null;
    target.cold = null;
    target.status = null;

    this.target = null;
  }
}

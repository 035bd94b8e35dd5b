/*
 * Binds an invite row's four TextViews into the InviteAdapter.ViewHolder fields by id and nulls
 * them on unbind.
 */
package com.sina.wabei.list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class InviteItemBinder<T extends InviteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public InviteItemBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from source or the view is
    // not a TextView, so the layout must contain all four.
    target.time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.from = finder.findRequiredViewAsType(source, R.id.tv_from, "field 'from'", TextView.class);
    target.user = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'user'", TextView.class);
    target.cold = finder.findRequiredViewAsType(source, R.id.tv_cold, "field 'cold'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binder: a second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.from = null;
    target.user = null;
    target.cold = null;

    this.target = null;
  }
}

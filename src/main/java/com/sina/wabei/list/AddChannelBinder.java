/*
 * Wires the add-channel row's views into its ViewHolder fields and releases them again, following
 * the ButterKnife Unbinder contract: construct once per row view, and call unbind at most once.
 */
package com.sina.wabei.list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class AddChannelBinder<T extends AddChannelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AddChannelBinder(T target, Finder finder, Object source) {
    this.target = target;

    // circle and delete are kept as plain Views, so no cast is made; name is looked up with a
    // TextView type check, and any missing id fails with the quoted field description.
    target.circle = finder.findRequiredView(source, R.id.view_circle, "field 'circle'");
    target.delete = finder.findRequiredView(source, R.id.iv_delete_icon, "field 'delete'");
    target.name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circle = null;
    target.delete = null;
    target.name = null;

    this.target = null;
  }
}

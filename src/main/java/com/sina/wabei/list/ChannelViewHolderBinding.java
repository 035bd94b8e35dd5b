/*
 * Binds five views of a ChannelAdapter.ViewHolder and clears them in unbind. Three are fetched as
 * plain views and two with a type check.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ChannelViewHolderBinding<T extends ChannelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChannelViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView returns an untyped View and does no class check. Only the flag and name
    // lookups below verify their type.
    target.container = finder.findRequiredView(source, R.id.rl_category_item, "field 'container'");
    target.delete = finder.findRequiredView(source, R.id.iv_delete_icon, "field 'delete'");
    target.circle = finder.findRequiredView(source, R.id.view_circle, "field 'circle'");
    target.flag = finder.findRequiredViewAsType(source, R.id.iv_flag, "field 'flag'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all five fields that the constructor set, in the same order.
    target.container = null;
    target.delete = null;
    target.circle = null;
    target.flag = null;
    target.name = null;

    this.target = null;
  }
}

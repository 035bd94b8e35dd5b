/*
 * Binds MessageDetailActivity's bottom panel by id when built and sets it back to null on unbind,
 * so the view is not held after the activity is gone.
 */
package com.sina.wabei.ui;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  public MessageDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBottomPanel = finder.findRequiredViewAsType(source, R.id.ll_bottom_panel, "field 'mBottomPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomPanel = null;

    this.target = null;
  }
}

/*
 * Wires the share button of a ToShareDialog. It looks up tv_to_share, attaches a debouncing
 * listener that calls the dialog's cancel and keeps the view for unbind.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

// Generated code from Butter Knife. Do not modify!
public class ToShareDialog_ViewBinding<T extends ToShareDialog> implements Unbinder {
  protected T target;

  private View view2131558698;

  public ToShareDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookup fails if the layout has no tv_to_share. The message names the cancel
    // method it drives.
    view = finder.findRequiredView(source, R.id.tv_to_share, "method 'cancel'");
    view2131558698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558698.setOnClickListener(null);
    view2131558698 = null;

    this.target = null;
  }
}

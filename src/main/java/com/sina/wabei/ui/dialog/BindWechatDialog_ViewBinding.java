/*
 * Attaches debounced click listeners to the close icon and the bind row, and both forward to the
 * dialog's onClick. No view is stored into the dialog's fields. unbind detaches both listeners and
 * nulls target, so calling it twice throws IllegalStateException.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class BindWechatDialog_ViewBinding<T extends BindWechatDialog> implements Unbinder {
  protected T target;

  /**
   * Both views are kept only so unbind can detach their listeners.
   */
  private View view2131558498;

  private View view2131558690;

  public BindWechatDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131558498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can switch on its id to tell the two buttons apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind, "method 'onClick'");
    view2131558690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558498.setOnClickListener(null);
    view2131558498 = null;
    view2131558690.setOnClickListener(null);
    view2131558690 = null;

    this.target = null;
  }
}

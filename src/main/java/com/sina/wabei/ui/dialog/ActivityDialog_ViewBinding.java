/*
 * Looks up the dialog's three views in the given source and stores them in its fields. It attaches
 * a debounced click listener to the close image that calls close(). unbind reverses this by
 * clearing the fields and the listener. It also nulls target, so a second unbind throws
 * IllegalStateException.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ActivityDialog_ViewBinding<T extends ActivityDialog> implements Unbinder {
  protected T target;

  /**
   * Keeps the close view so unbind can detach its listener after the dialog's field is cleared.
   */
  private View view2131558498;

  public ActivityDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131558498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rlContainer = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.imageView = null;
    target.rlContainer = null;

    // The listener is cleared through the held reference, because target.ivClose was already
    // nulled above.
    view2131558498.setOnClickListener(null);
    view2131558498 = null;

    this.target = null;
  }
}

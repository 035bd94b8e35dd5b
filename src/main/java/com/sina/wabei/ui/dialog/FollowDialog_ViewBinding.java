/*
 * Connects a FollowDialog to its layout without any view fields. It finds the close icon and the
 * follow panel and attaches debouncing listeners that call close and followAccount. It keeps both
 * views so that unbind can remove the listeners and then drop its target.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

// Generated code from Butter Knife. Do not modify!
public class FollowDialog_ViewBinding<T extends FollowDialog> implements Unbinder {
  protected T target;

  private View view2131558498;

  private View view2131558875;

  public FollowDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails if the layout lacks iv_close. The message names the method it
    // serves.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131558498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_popupwindow_follow, "method 'followAccount'");
    view2131558875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.followAccount();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called again after the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558498.setOnClickListener(null);
    view2131558498 = null;
    view2131558875.setOnClickListener(null);
    view2131558875 = null;

    this.target = null;
  }
}

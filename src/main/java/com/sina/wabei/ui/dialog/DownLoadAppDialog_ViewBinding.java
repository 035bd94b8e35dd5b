/*
 * Connects a DownLoadAppDialog to its inflated layout. The constructor looks up the hint, install
 * and image views and assigns them to the dialog's fields. It routes install and cancel taps
 * through debouncing click listeners to the dialog's methods. It keeps the two clicked views so
 * that unbind can detach their listeners. unbind reverses all of this once.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

// Generated code from Butter Knife. Do not modify!
public class DownLoadAppDialog_ViewBinding<T extends DownLoadAppDialog> implements Unbinder {
  protected T target;

  private View view2131558688;

  private View view2131558581;

  public DownLoadAppDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // A single lookup serves both the tvInstall field and the install click, and the view is
    // checked as a TextView before assignment.
    view = finder.findRequiredView(source, R.id.tv_install, "field 'tvInstall' and method 'install'");
    target.tvInstall = finder.castView(view, R.id.tv_install, "field 'tvInstall'", TextView.class);
    view2131558688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.install();
      }
    });
    target.app_image = finder.findRequiredViewAsType(source, R.id.app_image, "field 'app_image'", ImageView.class);
    // tv_cancel is only clicked, never stored on the dialog, so this binding holds the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131558581 = view;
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
    // A second unbind fails here, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHint = null;
    target.tvInstall = null;
    target.app_image = null;

    // Removing the listeners stops later taps from calling into a dialog whose fields are already
    // null.
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558581.setOnClickListener(null);
    view2131558581 = null;

    this.target = null;
  }
}

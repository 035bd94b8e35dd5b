/*
 * Wires ShareShelDialog's three views and two click handlers, and undoes that wiring in unbind.
 * The constructor looks up each view in source through the finder and stores it on the dialog. It
 * also keeps the close and install views so that their listeners can be removed later.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.b_2;

import com.sina.wabei.R;

public class ShareShelDialog_ViewBinding<T extends ShareShelDialog> implements Unbinder {
  protected T target;

  private View ivCloseView;

  private View tvInstallView;

  public ShareShelDialog_ViewBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    View view;
    view = finder.a(source, R.id.iv_close, "field 'iv_close' and method 'close'");
    target.iv_close = finder.a(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // A click on the close view calls close, and a click on the install view calls install, on the
    // bound dialog.
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.a(source, R.id.tv_install, "field 'tv_install' and method 'install'");
    target.tv_install = finder.a(view, R.id.tv_install, "field 'tv_install'", TextView.class);
    tvInstallView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        target.install();
      }
    });
    target.mProgressBar = finder.a(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.tv_install = null;
    target.mProgressBar = null;

    // The listeners are detached from the kept views so they stop calling into the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvInstallView.setOnClickListener(null);
    tvInstallView = null;

    this.target = null;
  }
}

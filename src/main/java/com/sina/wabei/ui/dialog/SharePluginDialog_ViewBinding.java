/*
 * Binds the four views of SharePluginDialog by id and connects the install and close views to the
 * dialog's install and close methods through a_2 click listeners. The clicked views are also kept
 * in their own fields so unbind can remove those listeners after nulling the dialog's fields;
 * unbind then clears target, so a second call throws IllegalStateException.
 */
package com.sina.wabei.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.b_2;

import com.sina.wabei.R;

public class SharePluginDialog_ViewBinding<T extends SharePluginDialog> implements Unbinder {
  protected T target;

  private View view2131493122;

  private View view2131493161;

  public SharePluginDialog_ViewBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    View view;
    // The looked-up view is passed back to finder.a with its id and TextView.class to fill the
    // field, so the same object is both the stored field and the one carrying the listener.
    view = finder.a(source, R.id.tv_install, "field 'tv_install' and method 'install'");
    target.tv_install = finder.a(view, R.id.tv_install, "field 'tv_install'", TextView.class);
    view2131493122 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        target.install();
      }
    });
    view = finder.a(source, R.id.tv_close, "field 'tv_close' and method 'close'");
    target.tv_close = finder.a(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    view2131493161 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.version_info = finder.a(source, R.id.version_info, "field 'version_info'", TextView.class);
    target.mProgressBar = finder.a(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_install = null;
    target.tv_close = null;
    target.version_info = null;
    target.mProgressBar = null;

    // These listeners point back at the dialog, so they are removed here along with the stored
    // views.
    view2131493122.setOnClickListener(null);
    view2131493122 = null;
    view2131493161.setOnClickListener(null);
    view2131493161 = null;

    this.target = null;
  }
}

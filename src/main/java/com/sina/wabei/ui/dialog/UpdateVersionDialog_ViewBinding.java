/*
 * Fills the six view fields of an UpdateVersionDialog from a view source and clears them again in
 * unbind. The constructor looks each field up by resource id through the Finder. unbind nulls
 * those same fields and then drops its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.sina.wabei.ui.dialog;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class UpdateVersionDialog_ViewBinding<T extends UpdateVersionDialog> implements Unbinder {
  protected T target;

  public UpdateVersionDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to exist and to match the given class; the quoted text names the
    // field in the error Butter Knife raises otherwise.
    target.iv_icon_launcher = finder.findRequiredViewAsType(source, R.id.iv_icon_launcher, "field 'iv_icon_launcher'", ImageView.class);
    target.tv_update_name = finder.findRequiredViewAsType(source, R.id.tv_update_name, "field 'tv_update_name'", TextView.class);
    target.tv_update_hint = finder.findRequiredViewAsType(source, R.id.tv_update_hint, "field 'tv_update_hint'", TextView.class);
    target.tv_update_info = finder.findRequiredViewAsType(source, R.id.tv_update_info, "field 'tv_update_info'", TextView.class);
    target.tv_install = finder.findRequiredViewAsType(source, R.id.tv_install, "field 'tv_install'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_icon_launcher = null;
    target.tv_update_name = null;
    target.tv_update_hint = null;
    target.tv_update_info = null;
    target.tv_install = null;
    target.mProgressBar = null;

    // Clearing target last is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}

/*
 * Fills the four view fields of UpdateShareShellActivity from the source by id, typing three as
 * TextView, and keeps the activity so unbind can set all four back to null. A second unbind call
 * throws IllegalStateException, because target is cleared after the first.
 */
package com.sina.wabei.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b_2;

import com.sina.wabei.R;

public class UpdateShareShellActivity_ViewBinding<T extends UpdateShareShellActivity> implements Unbinder {
  protected T target;

  public UpdateShareShellActivity_ViewBinding(T target, b_2 finder, Object source) {
    this.target = target;

    target.tvUpdateName = finder.a(source, R.id.tv_update_name, "field 'tvUpdateName'", TextView.class);
    target.ivClose = finder.a(source, R.id.iv_close, "field 'ivClose'");
    target.tvUninstall = finder.a(source, R.id.tv_uninstall, "field 'tvUninstall'", TextView.class);
    target.tvInstall = finder.a(source, R.id.tv_install, "field 'tvInstall'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUpdateName = null;
    target.ivClose = null;
    target.tvUninstall = null;
    target.tvInstall = null;

    this.target = null;
  }
}

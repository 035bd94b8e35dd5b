/*
 * Binds the app icon and app name views of an app-choice row into its ViewHolder and clears them
 * on unbind.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class AppChooseBinder<T extends AppChooseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AppChooseBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.appIcon = finder.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'appIcon'", ImageView.class);
    target.appName = finder.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appIcon = null;
    target.appName = null;

    this.target = null;
  }
}

/*
 * Ties MainActivity's mTabBar field to the required LinearLayout th_home_tab.
 * MainActivity.onCreate binds before addTab fills the bar, so the field is set by then. unbind
 * sets it back to null.
 */
package com.sina.wabei.ui.home;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabBar = finder.findRequiredViewAsType(source, R.id.th_home_tab, "field 'mTabBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabBar = null;

    this.target = null;
  }
}

/*
 * Finds BaiduWallActivity's two RelativeLayout panels by id when built and sets them back to null
 * on unbind, which may run only once.
 */
package com.sina.wabei.ui;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class BaiduWallActivity_ViewBinding<T extends BaiduWallActivity> implements Unbinder {
  protected T target;

  public BaiduWallActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view found is
    // not a RelativeLayout.
    target.layout = finder.findRequiredViewAsType(source, R.id.rl_baidu_wall, "field 'layout'", RelativeLayout.class);
    target.mTopPanel = finder.findRequiredViewAsType(source, R.id.ll_top_panel, "field 'mTopPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.mTopPanel = null;

    this.target = null;
  }
}

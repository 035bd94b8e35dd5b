/*
 * Assigns the four @BindView fields of a UserWithdrawActivity by looking up each id in the source
 * through the Finder, keeps the target, and clears those fields to null when unbind is called.
 */
package com.sina.wabei.ui;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshListView;

public class UserWithdrawActivity_ViewBinding<T extends UserWithdrawActivity> implements Unbinder {
  protected T target;

  public UserWithdrawActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field name in quotes is what the Finder reports if this id is absent or the view has
    // another type.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'tabLayout'", LinearLayout.class);
    target.frameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'frameView'", FrameView.class);
    target.list = finder.findRequiredViewAsType(source, R.id.pl_list, "field 'list'", PullToRefreshListView.class);
    target.mBottomPanel = finder.findRequiredViewAsType(source, R.id.ll_bottom_panel, "field 'mBottomPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.frameView = null;
    target.list = null;
    target.mBottomPanel = null;

    this.target = null;
  }
}

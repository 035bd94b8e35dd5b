/*
 * Finds the header row, frame view, pull-to-refresh list and bottom panel in the source view and
 * assigns them to the activity's fields, with each view required to be present and of the expected
 * type. unbind then sets all four fields back to null.
 */
package com.sina.wabei.ui;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshListView;

public class TotalIncomeActivity_ViewBinding<T extends TotalIncomeActivity> implements Unbinder {
  protected T target;

  public TotalIncomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'tabLayout'", LinearLayout.class);
    target.frameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'frameView'", FrameView.class);
    target.list = finder.findRequiredViewAsType(source, R.id.pl_list, "field 'list'", PullToRefreshListView.class);
    target.mBottomPanel = finder.findRequiredViewAsType(source, R.id.ll_bottom_panel, "field 'mBottomPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once: target is nulled below, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.frameView = null;
    target.list = null;
    target.mBottomPanel = null;

    this.target = null;
  }
}

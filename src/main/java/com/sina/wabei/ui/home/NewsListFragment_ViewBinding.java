/*
 * Binds a NewsListFragment's FrameView and PullToRefreshListView from a source by resource id and
 * nulls both on unbind; target is cleared at the end, so calling unbind twice throws
 * IllegalStateException.
 */
package com.sina.wabei.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshListView;

public class NewsListFragment_ViewBinding<T extends NewsListFragment> implements Unbinder {
  protected T target;

  public NewsListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFrameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_home_list, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrameView = null;
    target.mListView = null;

    this.target = null;
  }
}

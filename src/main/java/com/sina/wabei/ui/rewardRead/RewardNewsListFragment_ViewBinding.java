/*
 * Assigns the fragment's frame and list views from the source by id, failing if either view is
 * missing or has the wrong type, and sets both back to null on unbind.
 */
package com.sina.wabei.ui.rewardRead;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshListView;

public class RewardNewsListFragment_ViewBinding<T extends RewardNewsListFragment> implements Unbinder {
  protected T target;

  public RewardNewsListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFrameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_home_list, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrameView = null;
    target.mListView = null;

    this.target = null;
  }
}

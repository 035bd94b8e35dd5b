package com.sina.wabei.ui;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zallerio.recyclerlibrary.PullToRefreshRecyclerView;
import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;

/**
 * Holds the target between bind and unbind. Unbind clears the injected views and the target.
 */
public class MessageListFragment_ViewBinding<T extends MessageListFragment> implements Unbinder {
  protected T target;

  public MessageListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required: a missing id or wrong view type fails the bind.
    target.frameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'frameView'", FrameView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.lv_home_list, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.mBottomPanel = finder.findRequiredViewAsType(source, R.id.ll_bottom_panel, "field 'mBottomPanel'", RelativeLayout.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameView = null;
    target.recyclerView = null;
    target.mBottomPanel = null;

    this.target = null;
  }
}

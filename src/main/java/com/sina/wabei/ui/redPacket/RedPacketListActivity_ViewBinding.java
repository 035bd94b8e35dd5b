/*
 * Fills RedPacketListActivity's frameView and list from the views with ids fv_frame and pl_list,
 * using the Finder and source it is given. unbind clears both fields and drops the target, so a
 * second unbind throws.
 */
package com.sina.wabei.ui.redPacket;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.FrameView;

public class RedPacketListActivity_ViewBinding<T extends RedPacketListActivity> implements Unbinder {
  protected T target;

  public RedPacketListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.frameView = finder.findRequiredViewAsType(source, R.id.fv_frame, "field 'frameView'", FrameView.class);
    target.list = finder.findRequiredViewAsType(source, R.id.pl_list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, which is why a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameView = null;
    target.list = null;

    this.target = null;
  }
}

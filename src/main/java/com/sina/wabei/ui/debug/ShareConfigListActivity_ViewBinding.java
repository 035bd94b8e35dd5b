/*
 * Ties the activity's share_config_list field to the required list view lv_share_config_list when
 * constructed, and unbind sets that field back to null.
 */
package com.sina.wabei.ui.debug;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ShareConfigListActivity_ViewBinding<T extends ShareConfigListActivity> implements Unbinder {
  protected T target;

  public ShareConfigListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.share_config_list = finder.findRequiredViewAsType(source, R.id.lv_share_config_list, "field 'share_config_list'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is set to null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.share_config_list = null;

    this.target = null;
  }
}

/*
 * Binds the share key and share URL TextViews of a share-config row into
 * ShareConfigAdapter.ViewHolder and clears them on unbind.
 */
package com.sina.wabei.list;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ShareConfigBinder<T extends ShareConfigAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShareConfigBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.shareKey = finder.findRequiredViewAsType(source, R.id.tv_share_key, "field 'shareKey'", TextView.class);
    target.shareurl = finder.findRequiredViewAsType(source, R.id.tv_share_url, "field 'shareurl'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target marks a binder that was already unbound; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareKey = null;
    target.shareurl = null;

    this.target = null;
  }
}

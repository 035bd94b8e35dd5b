/*
 * ButterKnife binding that, when constructed, finds the three required item views in source and
 * assigns them to the holder's fields. unbind nulls those fields and then drops its own target
 * reference.
 */
package com.sina.wabei.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ShareInviteActivity$ViewHolder_ViewBinding<T extends ShareInviteActivity.ViewHolder> implements Unbinder {
  protected T target;

  public ShareInviteActivity$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.shareItem = finder.findRequiredViewAsType(source, R.id.ll_share_item, "field 'shareItem'", LinearLayout.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_share_title, "field 'title'", TextView.class);
    target.imageview = finder.findRequiredViewAsType(source, R.id.iv_share_img, "field 'imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of the first unbind, calling unbind a second time
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareItem = null;
    target.title = null;
    target.imageview = null;

    this.target = null;
  }
}

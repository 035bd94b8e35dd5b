/*
 * Fills the three view fields of a ViewHolder from a source by id through the Finder, which fails
 * with the quoted field name if a view is missing or has the wrong type; unbind clears those
 * fields and drops the target.
 */
package com.sina.wabei.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ShareRewardReadActivity$ViewHolder_ViewBinding<T extends ShareRewardReadActivity.ViewHolder> implements Unbinder {
  protected T target;

  public ShareRewardReadActivity$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.shareItem = finder.findRequiredViewAsType(source, R.id.ll_share_item, "field 'shareItem'", LinearLayout.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_share_title, "field 'title'", TextView.class);
    target.imageview = finder.findRequiredViewAsType(source, R.id.iv_share_img, "field 'imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareItem = null;
    target.title = null;
    target.imageview = null;

    this.target = null;
  }
}

/*
 * Puts the two share layouts and a divider view of a ShareRewardReadActivity into its fields, and
 * nulls them on unbind. Every lookup is required, and a second unbind throws because the target
 * has been cleared.
 */
package com.sina.wabei.ui;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ShareRewardReadActivity_ViewBinding<T extends ShareRewardReadActivity> implements Unbinder {
  protected T target;

  public ShareRewardReadActivity_ViewBinding(T target, Finder source, Object object) {
    this.target = target;

    target.mPlatformShare = source.findRequiredViewAsType(object, R.id.ll_platform_share, "field 'mPlatformShare'", LinearLayout.class);
    target.mUniversalShare = source.findRequiredViewAsType(object, R.id.ll_universal_share, "field 'mUniversalShare'", LinearLayout.class);
    // Untyped lookup: any view class is accepted for the divider.
    target.line = source.findRequiredView(object, R.id.line, "field 'line'");
  }

  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlatformShare = null;
    target.mUniversalShare = null;
    target.line = null;

    this.target = null;
  }
}

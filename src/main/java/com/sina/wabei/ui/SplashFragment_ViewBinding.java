/*
 * Puts SplashFragment's six view fields in place from the given source by resource id, and nulls
 * them again on unbind. Every lookup is required, so a layout missing any of these ids fails at
 * bind time. After unbind the target is cleared, and a repeated call throws.
 */
package com.sina.wabei.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
  protected T target;

  public SplashFragment_ViewBinding(T target, Finder source, Object object) {
    this.target = target;

    target.mAdLayout = source.findRequiredViewAsType(object, R.id.rl_baidu_layout, "field 'mAdLayout'", RelativeLayout.class);
    target.mTencentLayout = source.findRequiredViewAsType(object, R.id.rl_tencent_layout, "field 'mTencentLayout'", RelativeLayout.class);
    target.mThumb = source.findRequiredViewAsType(object, R.id.iv_ad_thumb, "field 'mThumb'", ImageView.class);
    // Untyped lookup: the skip control may be any view class.
    target.mSkip = source.findRequiredView(object, R.id.tv_skip_ad, "field 'mSkip'");
    target.mProgress = source.findRequiredViewAsType(object, R.id.pb_progress, "field 'mProgress'", ProgressBar.class);
    target.copyRight = source.findRequiredViewAsType(object, R.id.tv_copyright, "field 'copyRight'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdLayout = null;
    target.mTencentLayout = null;
    target.mThumb = null;
    target.mSkip = null;
    target.mProgress = null;
    target.copyRight = null;

    this.target = null;
  }
}

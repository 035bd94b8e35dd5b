/*
 * Finds the pager and indicator in the source view, assigns them to the fragment's fields, and
 * clears those fields again on unbind.
 */
package com.sina.wabei.ui;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.indicator.ViewPagerIndicator;

public class SplashGuideFragment_ViewBinding<T extends SplashGuideFragment> implements Unbinder {
  protected T target;

  public SplashGuideFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.vi_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: the stored target is nulled at the end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mIndicator = null;

    this.target = null;
  }
}

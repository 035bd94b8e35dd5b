/*
 * Looks up the tab strip and ViewPager of a MessageActivity by id and assigns them to its fields,
 * failing on a missing or mistyped view. unbind nulls both fields and drops the target, so it can
 * succeed only once.
 */
package com.sina.wabei.ui;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.PagerSlidingTabStrip;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pagerSlidingTabStrip = finder.findRequiredViewAsType(source, R.id.ps_sliding, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;

    this.target = null;
  }
}

/*
 * Attaches the pager, count text and save view of a WebImageActivity layout to its fields when
 * constructed, and nulls them again on unbind.
 */
package com.sina.wabei.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class WebImageActivity_ViewBinding<T extends WebImageActivity> implements Unbinder {
  protected T target;

  public WebImageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'pager'", ViewPager.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'textView'", TextView.class);
    // Bound as a plain View with no type check, unlike the two typed lookups above.
    target.mSave = finder.findRequiredView(source, R.id.tv_down, "field 'mSave'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is cleared at the end of the first call, so a second unbind reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.textView = null;
    target.mSave = null;

    this.target = null;
  }
}

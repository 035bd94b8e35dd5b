/*
 * Looks up the coupon type ListView and the LinearLayout container in the given source and assigns
 * them to the dialog's fields. It sets no listeners. unbind nulls those fields and target, so a
 * repeated call throws IllegalStateException.
 */
package com.sina.wabei.ui.dialog;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class CouponTypeDialog_ViewBinding<T extends CouponTypeDialog> implements Unbinder {
  protected T target;

  public CouponTypeDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.couponTypeList = finder.findRequiredViewAsType(source, R.id.coupon_type_list, "field 'couponTypeList'", ListView.class);
    target.rlContainer = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponTypeList = null;
    target.rlContainer = null;

    this.target = null;
  }
}

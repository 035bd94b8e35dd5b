/*
 * Fills the activity's four bound view fields by looking each id up in source and casting it to
 * the field's type, and clears them again on unbind.
 */
package com.sina.wabei.ui;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.FixedGridLayout;

public class WithdrawalsByWechatActivity_ViewBinding<T extends WithdrawalsByWechatActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent, naming the quoted field in its message, so
   * the layout must contain all four views.
   */
  public WithdrawalsByWechatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_cold, "field 'mTabLayout'", FixedGridLayout.class);
    target.mOk = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOk'", CardTextView.class);
    target.withdrawalsDes = finder.findRequiredViewAsType(source, R.id.tv_withdrawals_des, "field 'withdrawalsDes'", TextView.class);
    target.mAccount1Editor = finder.findRequiredViewAsType(source, R.id.et_account1_editor, "field 'mAccount1Editor'", EditText.class);
  }

  /**
   * This can run only once: target is dropped at the end, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mOk = null;
    target.withdrawalsDes = null;
    target.mAccount1Editor = null;

    this.target = null;
  }
}

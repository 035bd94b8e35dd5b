/*
 * Looks up the bind-phone view, grid layout, CardTextView and phone editor of a
 * WithdrawalsByPhoneActivity, stores them in its fields, and clears them on unbind.
 */
package com.sina.wabei.ui;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.FixedGridLayout;

public class WithdrawalsByPhoneActivity_ViewBinding<T extends WithdrawalsByPhoneActivity> implements Unbinder {
  protected T target;

  public WithdrawalsByPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Only this lookup skips the type check; the other three require the view to match their
    // declared class.
    target.bindPhone = finder.findRequiredView(source, R.id.rl_bind_phone, "field 'bindPhone'");
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_cold, "field 'mTabLayout'", FixedGridLayout.class);
    target.mOk = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOk'", CardTextView.class);
    target.mPhoneEditor = finder.findRequiredViewAsType(source, R.id.et_phone_editor, "field 'mPhoneEditor'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is cleared at the end of the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindPhone = null;
    target.mTabLayout = null;
    target.mOk = null;
    target.mPhoneEditor = null;

    this.target = null;
  }
}

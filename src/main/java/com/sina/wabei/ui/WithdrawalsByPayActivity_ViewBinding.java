/*
 * Looks up the eight views of a WithdrawalsByPayActivity and stores them in its fields: a
 * bind-phone view, a FixedGridLayout, a CardTextView, the description text, a second account row
 * and three EditText editors. Unbind sets each of them back to null.
 */
package com.sina.wabei.ui;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.FixedGridLayout;

public class WithdrawalsByPayActivity_ViewBinding<T extends WithdrawalsByPayActivity> implements Unbinder {
  protected T target;

  public WithdrawalsByPayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Bound as a plain View, so any view class with this id is accepted.
    target.bindPhone = finder.findRequiredView(source, R.id.rl_bind_phone, "field 'bindPhone'");
    // The same three ids and field names are bound by WithdrawalsByPhoneActivity_ViewBinding, so
    // both activities expect these views in their layouts.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_cold, "field 'mTabLayout'", FixedGridLayout.class);
    target.mOk = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOk'", CardTextView.class);
    target.withdrawalsDes = finder.findRequiredViewAsType(source, R.id.tv_withdrawals_des, "field 'withdrawalsDes'", TextView.class);
    target.mAccount2Layout = finder.findRequiredViewAsType(source, R.id.ll_account2, "field 'mAccount2Layout'", LinearLayout.class);
    target.mNameEditor = finder.findRequiredViewAsType(source, R.id.et_name_editor, "field 'mNameEditor'", EditText.class);
    target.mAccount1Editor = finder.findRequiredViewAsType(source, R.id.et_account1_editor, "field 'mAccount1Editor'", EditText.class);
    target.mAccount2Editor = finder.findRequiredViewAsType(source, R.id.et_account2_editor, "field 'mAccount2Editor'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindPhone = null;
    target.mTabLayout = null;
    target.mOk = null;
    target.withdrawalsDes = null;
    target.mAccount2Layout = null;
    target.mNameEditor = null;
    target.mAccount1Editor = null;
    target.mAccount2Editor = null;

    this.target = null;
  }
}

/*
 * Looks up five views of a FindPasswordActivity and stores them in its fields, failing if any
 * required id is absent or has the wrong type. No click listeners are set here, so unbind only
 * nulls the fields and the target. Calling unbind a second time throws IllegalStateException.
 */
package com.sina.wabei.ui.user;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.CardTextView;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  public FindPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field, so the error for a missing or mistyped view says which field
    // failed.
    target.mSendSms = finder.findRequiredViewAsType(source, R.id.tv_send_sms, "field 'mSendSms'", TextView.class);
    target.findBtn = finder.findRequiredViewAsType(source, R.id.tv_find_pasd, "field 'findBtn'", CardTextView.class);
    target.mPhoneEditor = finder.findRequiredViewAsType(source, R.id.et_phone_editor, "field 'mPhoneEditor'", EditText.class);
    target.mCheckCodeEditor = finder.findRequiredViewAsType(source, R.id.et_check_code, "field 'mCheckCodeEditor'", EditText.class);
    target.mPasdEditor = finder.findRequiredViewAsType(source, R.id.et_pasd_editor, "field 'mPasdEditor'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSendSms = null;
    target.findBtn = null;
    target.mPhoneEditor = null;
    target.mCheckCodeEditor = null;
    target.mPasdEditor = null;

    this.target = null;
  }
}

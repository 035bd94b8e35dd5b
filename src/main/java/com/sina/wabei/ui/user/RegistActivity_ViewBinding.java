/*
 * Assigns the registration screen's six views from the source by id and clears them on unbind.
 * These are the SMS-send and register text views, and the phone, password, check-code and
 * et_recommend_user editors.
 */
package com.sina.wabei.ui.user;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and typed, so a missing id or a view of the wrong class makes binding
   * fail here. The screen's fields are never left half-filled.
   */
  public RegistActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSendSms = finder.findRequiredViewAsType(source, R.id.tv_send_sms, "field 'mSendSms'", TextView.class);
    target.mPhoneEditor = finder.findRequiredViewAsType(source, R.id.et_phone_editor, "field 'mPhoneEditor'", EditText.class);
    target.mPasdEditor = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPasdEditor'", EditText.class);
    target.mCheckCodeEditor = finder.findRequiredViewAsType(source, R.id.et_check_code, "field 'mCheckCodeEditor'", EditText.class);
    target.mRecommentEditor = finder.findRequiredViewAsType(source, R.id.et_recommend_user, "field 'mRecommentEditor'", EditText.class);
    target.mCommit = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'mCommit'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSendSms = null;
    target.mPhoneEditor = null;
    target.mPasdEditor = null;
    target.mCheckCodeEditor = null;
    target.mRecommentEditor = null;
    target.mCommit = null;

    this.target = null;
  }
}

/*
 * Assigns the login screen's phone editor, password editor and login view from the source, and
 * clears them again on unbind.
 */
package com.sina.wabei.ui.user;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id fails binding with the quoted field name in the
    // message.
    target.mPhoneEditor = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'mPhoneEditor'", EditText.class);
    target.mPasdEditor = finder.findRequiredViewAsType(source, R.id.et_user_pasd, "field 'mPasdEditor'", EditText.class);
    target.mLoginView = finder.findRequiredView(source, R.id.cv_login, "field 'mLoginView'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEditor = null;
    target.mPasdEditor = null;
    target.mLoginView = null;

    this.target = null;
  }
}

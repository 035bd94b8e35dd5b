/*
 * Binds SubmitHotArticleActivity's input field and two text views by id on construction, failing
 * if any of them is missing or has the wrong type. unbind sets all three to null so the activity
 * no longer holds them.
 */
package com.sina.wabei.ui;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class SubmitHotArticleActivity_ViewBinding<T extends SubmitHotArticleActivity> implements Unbinder {
  protected T target;

  public SubmitHotArticleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSubmitEdittext = finder.findRequiredViewAsType(source, R.id.et_submit, "field 'mSubmitEdittext'", EditText.class);
    target.mSubmitInstructionTextView = finder.findRequiredViewAsType(source, R.id.tv_submit_instruction, "field 'mSubmitInstructionTextView'", TextView.class);
    target.mSubmitTipTextView = finder.findRequiredViewAsType(source, R.id.tv_submit_tip, "field 'mSubmitTipTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSubmitEdittext = null;
    target.mSubmitInstructionTextView = null;
    target.mSubmitTipTextView = null;

    this.target = null;
  }
}

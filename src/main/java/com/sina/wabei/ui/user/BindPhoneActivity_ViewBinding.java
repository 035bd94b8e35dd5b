/*
 * Connects BindPhoneActivity to its layout. The avatar, nickname and mobile views are required
 * lookups assigned to the target's fields. The next button has no field and calls next through a
 * debouncing listener. unbind nulls those fields, detaches the listener, and may be called only
 * once.
 */
package com.sina.wabei.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View nextTextView;

  public BindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.avatarImage = finder.findRequiredViewAsType(source, 
    R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    target.nicknameText = finder.findRequiredViewAsType(source, 
    R.id.nickname_text, "field 'nicknameText'", TextView.class);
    target.mobileEdit = finder.findRequiredViewAsType(source, 
    R.id.mobile_edit, "field 'mobileEdit'", EditText.class);
    // The activity has no field for this button, so the view is held only here, in nextTextView,
    // for unbind.
    View view = finder.findRequiredView(source, R.id.next_text, "method 'next'");
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so repeating the call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImage = null;
    target.nicknameText = null;
    target.mobileEdit = null;

    nextTextView.setOnClickListener(null);
    nextTextView = null;

    this.target = null;
  }
}

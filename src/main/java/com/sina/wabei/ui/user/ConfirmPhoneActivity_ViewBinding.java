/*
 * Binds the views of a ConfirmPhoneActivity to its fields through ButterKnife's Finder. It also
 * routes clicks on the send-SMS and complete views to the activity's send_sms and complete
 * methods. The constructor does every lookup at once. The two clicked views are kept in fields of
 * this object, so unbind can still detach their listeners after it has nulled the activity's
 * fields.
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
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.DivideTextView;

public class ConfirmPhoneActivity_ViewBinding<T extends ConfirmPhoneActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the send-SMS listener after target.mSendSms has been set to null.
   */
  private View view2131558501;

  private View view2131558503;

  public ConfirmPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.avatarImage = finder.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    target.nicknameText = finder.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
    target.etCheckCode = finder.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    // The description string names both the field and the click method, so the error raised for a
    // missing view says which binding failed.
    view = finder.findRequiredView(source, R.id.tv_send_sms, "field 'mSendSms' and method 'send_sms'");
    target.mSendSms = finder.castView(view, R.id.tv_send_sms, "field 'mSendSms'", DivideTextView.class);
    view2131558501 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handed off,
    // so a quick double tap calls send_sms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send_sms();
      }
    });
    target.inviteCodeEdit = finder.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'inviteCodeEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.complete_text, "field 'completeText' and method 'complete'");
    target.completeText = finder.castView(view, R.id.complete_text, "field 'completeText'", CardTextView.class);
    view2131558503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImage = null;
    target.nicknameText = null;
    target.etCheckCode = null;
    target.mSendSms = null;
    target.inviteCodeEdit = null;
    target.completeText = null;

    // The listeners are removed through the stored views because the target's fields were nulled
    // just above.
    view2131558501.setOnClickListener(null);
    view2131558501 = null;
    view2131558503.setOnClickListener(null);
    view2131558503 = null;

    this.target = null;
  }
}

/*
 * Binds four views of an EnterActivity to its fields and routes clicks on the WeChat login view to
 * wechatLogin. cv_login is bound only as a field, because the activity sets its click handling
 * itself in onCreate. unbind nulls the fields, detaches the single listener through the stored
 * view and drops the target, so a second call throws.
 */
package com.sina.wabei.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class EnterActivity_ViewBinding<T extends EnterActivity> implements Unbinder {
  protected T target;

  private View view2131558516;

  public EnterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.cv_login, "field 'mLoginView'");
    target.mLoginView = view;
    target.mColdInfo = finder.findRequiredViewAsType(source, R.id.tv_cold_info, "field 'mColdInfo'", TextView.class);
    target.mChannelTip = finder.findRequiredViewAsType(source, R.id.tv_channel_tip, "field 'mChannelTip'", TextView.class);
    view = finder.findRequiredView(source, R.id.cv_wechat_login, "field 'wechatLogin' and method 'wechatLogin'");
    target.wechatLogin = view;
    // Stored so unbind can still reach the view after target.wechatLogin has been nulled.
    view2131558516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginView = null;
    target.mColdInfo = null;
    target.mChannelTip = null;
    target.wechatLogin = null;

    view2131558516.setOnClickListener(null);
    view2131558516 = null;

    this.target = null;
  }
}

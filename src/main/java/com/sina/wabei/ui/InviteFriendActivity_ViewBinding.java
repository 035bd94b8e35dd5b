/*
 * Fills InviteFriendActivity's three view fields from the source when constructed and sets them to
 * null on unbind. Each lookup is required, so a missing id or a wrong view type fails at bind
 * time.
 */
package com.sina.wabei.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.CardImageView;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
  protected T target;

  public InviteFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mQRcode = finder.findRequiredViewAsType(source, R.id.iv_share_thumb, "field 'mQRcode'", CardImageView.class);
    target.mInviteInfo = finder.findRequiredViewAsType(source, R.id.tv_invite_info, "field 'mInviteInfo'", TextView.class);
    target.minviteDes= finder.findRequiredViewAsType(source, R.id.tv_invite_des, "field 'minviteDes'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQRcode = null;
    target.mInviteInfo = null;
    target.minviteDes=null;

    this.target = null;
  }
}

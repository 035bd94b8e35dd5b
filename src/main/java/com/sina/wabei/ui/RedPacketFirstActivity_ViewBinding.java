/*
 * Looks up each view field of a RedPacketFirstActivity by resource id when constructed, and clears
 * them all again in unbind. The constructor assigns the fields that the activity's click handlers
 * and animations use, so it has to run before any of them; after unbind those fields are null.
 */
package com.sina.wabei.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.roundview.RoundTextView;
import com.sina.wabei.R;

public class RedPacketFirstActivity_ViewBinding<T extends RedPacketFirstActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed: findRequiredViewAsType fails, naming the field in its
   * message, if the id is missing from source or the view is not of the given class.
   */
  public RedPacketFirstActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivRedDown = finder.findRequiredViewAsType(source, R.id.iv_red_down, "field 'ivRedDown'", ImageView.class);
    target.ivRedPacket = finder.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'ivRedPacket'", ImageView.class);
    target.llLogin = finder.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.tvPrompt = finder.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvInviteCode = finder.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", RoundTextView.class);
    target.llResult = finder.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.ivClosePacket = finder.findRequiredViewAsType(source, R.id.iv_close_packet, "field 'ivClosePacket'", ImageView.class);
    target.btnView = finder.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", ImageView.class);
    target.llRedUp = finder.findRequiredViewAsType(source, R.id.ll_red_up, "field 'llRedUp'", RelativeLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRedDown = null;
    target.ivRedPacket = null;
    target.llLogin = null;
    target.tvPrompt = null;
    target.tvMoney = null;
    target.tvInviteCode = null;
    target.llResult = null;
    target.ivClosePacket = null;
    target.btnView = null;
    target.llRedUp = null;
    target.tvTitle = null;

    // Dropping the reference releases the activity and marks this binding as already cleared.
    this.target = null;
  }
}

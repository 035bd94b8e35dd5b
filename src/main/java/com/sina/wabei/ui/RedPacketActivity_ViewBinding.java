/*
 * Wires RedPacketActivity's annotated fields and click methods to views found under source, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, casting where
 * the field type is narrower than View, and stores it into the target's fields. Three views get
 * ButterKnife debouncing click listeners that call onClick, close and inviteFriend. Those three
 * views are kept in fields so unbind can detach the listeners. unbind nulls every field it filled
 * and then clears target, so a second call throws.
 */
package com.sina.wabei.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class RedPacketActivity_ViewBinding<T extends RedPacketActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the name comes from the
   * view's resource id.
   */
  private View view2131558732;

  private View view2131558723;

  private View view2131558731;

  public RedPacketActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.packetTitle = finder.findRequiredViewAsType(source, R.id.tv_packet_title, "field 'packetTitle'", TextView.class);
    target.mNextTimeTextView = finder.findRequiredViewAsType(source, R.id.tv_next_time, "field 'mNextTimeTextView'", TextView.class);
    target.goldValue = finder.findRequiredViewAsType(source, R.id.tv_gold_value, "field 'goldValue'", TextView.class);
    target.mGoldValueLayout = finder.findRequiredViewAsType(source, R.id.ll_gold_value, "field 'mGoldValueLayout'", LinearLayout.class);
    target.mFinishTextView = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'mFinishTextView'", TextView.class);
    // btnView is declared as a plain View, so no cast is made; its click listener is set in
    // onCreate, not here.
    target.btnView = finder.findRequiredView(source, R.id.btn_view, "field 'btnView'");
    target.packetInfo = finder.findRequiredViewAsType(source, R.id.tv_packet_info, "field 'packetInfo'", TextView.class);
    // This lookup serves both the field and the onClick listener, so the view is found once and
    // then cast to TextView.
    view = finder.findRequiredView(source, R.id.tv_take_apprentice_hint, "field 'take_apprentice_hint' and method 'onClick'");
    target.take_apprentice_hint = finder.castView(view, R.id.tv_take_apprentice_hint, "field 'take_apprentice_hint'", TextView.class);
    view2131558732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_packet, "method 'close'");
    view2131558723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_take_apprentice, "method 'inviteFriend'");
    view2131558731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend();
      }
    });
  }

  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.packetTitle = null;
    target.mNextTimeTextView = null;
    target.goldValue = null;
    target.mGoldValueLayout = null;
    target.mFinishTextView = null;
    target.btnView = null;
    target.packetInfo = null;
    target.take_apprentice_hint = null;

    view2131558732.setOnClickListener(null);
    view2131558732 = null;
    view2131558723.setOnClickListener(null);
    view2131558723 = null;
    view2131558731.setOnClickListener(null);
    view2131558731 = null;

    // Cleared last, after all fields and listeners, so the next call to unbind fails the check
    // above.
    this.target = null;
  }
}

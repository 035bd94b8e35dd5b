/*
 * Fills RedPacketedActivity's four view fields by id, and wires the close and task buttons to
 * close() and onClick() through debouncing click listeners. It keeps its own references to those
 * two views so that unbind can remove their listeners after nulling the activity's fields. unbind
 * then drops the target, so a second call throws.
 */
package com.sina.wabei.ui.redPacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.roundview.RoundTextView;
import com.sina.wabei.R;

public class RedPacketedActivity_ViewBinding<T extends RedPacketedActivity> implements Unbinder {
  protected T target;

  private View ivClosePacketView;

  private View tvTaskApprenticeView;

  public RedPacketedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click wiring. ButterKnife's required lookup fails
    // with an exception naming the field and method if the id is absent.
    view = finder.findRequiredView(source, R.id.iv_close_packet, "field 'ivClosePacket' and method 'close'");
    target.ivClosePacket = finder.castView(view, R.id.iv_close_packet, "field 'ivClosePacket'", ImageView.class);
    ivClosePacketView = view;
    // ButterKnife's debouncing listener ignores extra clicks posted in the same frame, so a double
    // tap calls close() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tvPacketTitle = finder.findRequiredViewAsType(source, R.id.tv_packet_title, "field 'tvPacketTitle'", TextView.class);
    // Same pattern for the task button: the view becomes tvTaskApprentice, and its clicks reach
    // onClick(), which sets RESULT_OK.
    view = finder.findRequiredView(source, R.id.tv_task_apprentice, "field 'tvTaskApprentice' and method 'onClick'");
    target.tvTaskApprentice = finder.castView(view, R.id.tv_task_apprentice, "field 'tvTaskApprentice'", RoundTextView.class);
    tvTaskApprenticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.adsRl = finder.findRequiredViewAsType(source, R.id.adsRl, "field 'adsRl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClosePacket = null;
    target.tvPacketTitle = null;
    target.tvTaskApprentice = null;
    target.adsRl = null;

    // Removing the listeners stops the detached views from calling back into the activity after
    // unbinding.
    ivClosePacketView.setOnClickListener(null);
    ivClosePacketView = null;
    tvTaskApprenticeView.setOnClickListener(null);
    tvTaskApprenticeView = null;

    this.target = null;
  }
}

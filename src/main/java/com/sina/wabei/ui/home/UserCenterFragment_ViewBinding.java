/*
 * Binds a UserCenterFragment's views by resource id and wires six of them to the fragment's
 * onClick through debounced listeners. A view that needs both a field and a click is found once
 * with findRequiredView, cast into the field with castView, and also kept in a private field here.
 * Three clickable views, the setting, income detail and contact service views, are kept only here.
 * These private references let unbind detach each listener after nulling the fragment's fields.
 * target is cleared last, so a second unbind throws IllegalStateException.
 */
package com.sina.wabei.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.BadgerImageView;
import com.sina.wabei.widget.BadgerTextView;
import com.sina.wabei.widget.CircleImageView;
import com.sina.wabei.widget.FullyGridView;
import com.sina.wabei.widget.bgabanner.BGABanner;

public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  protected T target;

  /**
   * The six View fields here hold the clickable views so unbind can remove their listeners; only
   * the constructor sets them.
   */
  private View badgerMessageView;

  private View bindMentoringView;

  private View gonggaoView;

  private View settingView;

  private View incomeDetailView;

  private View contactServiceView;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public UserCenterFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.updateFlag = finder.findRequiredView(source, R.id.iv_update, "field 'updateFlag'");
    target.content_scrollView = finder.findRequiredViewAsType(source, R.id.content_scrollView, "field 'content_scrollView'", ScrollView.class);
    // Reused for each clickable lookup; its value is copied into the matching private field before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_message, "field 'badgerMessage' and method 'onClick'");
    // castView checks the view already found against BadgerImageView, so one instance serves as
    // both the typed field and the click source.
    target.badgerMessage = finder.castView(view, R.id.iv_message, "field 'badgerMessage'", BadgerImageView.class);
    badgerMessageView = view;
    // Every click lands in the same target.onClick with the clicked view as its argument, so that
    // method has to tell the six sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.messageSwitcher = finder.findRequiredViewAsType(source, R.id.ts_message, "field 'messageSwitcher'", TextSwitcher.class);
    target.messageViewSwitcher = finder.findRequiredViewAsType(source, R.id.message_viewSwitcher, "field 'messageViewSwitcher'", ViewSwitcher.class);
    target.mActivityRelativeLayout = finder.findRequiredViewAsType(source, R.id.rl_activity, "field 'mActivityRelativeLayout'", RelativeLayout.class);
    target.mActivityTitleTextView = finder.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mActivityTitleTextView'", TextView.class);
    target.balance_cold = finder.findRequiredViewAsType(source, R.id.tv_balance_cold, "field 'balance_cold'", TextView.class);
    view = finder.findRequiredView(source, R.id.bind_mentoring_relationship, "field 'bindMentoringRelationship' and method 'onClick'");
    target.bindMentoringRelationship = finder.castView(view, R.id.bind_mentoring_relationship, "field 'bindMentoringRelationship'", TextView.class);
    bindMentoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userIdText = finder.findRequiredViewAsType(source, R.id.user_id_text, "field 'userIdText'", TextView.class);
    target.totalCold = finder.findRequiredViewAsType(source, R.id.ll_total_cold, "field 'totalCold'", TextView.class);
    target.inviteCold = finder.findRequiredViewAsType(source, R.id.tv_invite_cold, "field 'inviteCold'", TextView.class);
    view = finder.findRequiredView(source, R.id.gonggao_view, "field 'gonggao_view' and method 'onClick'");
    target.gonggao_view = finder.castView(view, R.id.gonggao_view, "field 'gonggao_view'", BadgerTextView.class);
    gonggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBgaBanner = finder.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mBgaBanner'", BGABanner.class);
    target.entranceGridView = finder.findRequiredViewAsType(source, R.id.center_entrance_gridView, "field 'entranceGridView'", FullyGridView.class);
    target.message_order_layout = finder.findRequiredView(source, R.id.message_order_layout, "field 'message_order_layout'");
    // Bound for its click only; no fragment field receives this view.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.income_detail_view, "method 'onClick'");
    incomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_service_view, "method 'onClick'");
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first; the listeners set in the constructor are removed
    // after them.
    target.updateFlag = null;
    target.content_scrollView = null;
    target.badgerMessage = null;
    target.messageSwitcher = null;
    target.messageViewSwitcher = null;
    target.mActivityRelativeLayout = null;
    target.mActivityTitleTextView = null;
    target.balance_cold = null;
    target.bindMentoringRelationship = null;
    target.userAvatar = null;
    target.userIdText = null;
    target.totalCold = null;
    target.inviteCold = null;
    target.gonggao_view = null;
    target.mBgaBanner = null;
    target.entranceGridView = null;
    target.message_order_layout = null;

    // Removing the listener stops a late click from calling onClick on a fragment whose fields are
    // now null.
    badgerMessageView.setOnClickListener(null);
    badgerMessageView = null;
    bindMentoringView.setOnClickListener(null);
    bindMentoringView = null;
    gonggaoView.setOnClickListener(null);
    gonggaoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    incomeDetailView.setOnClickListener(null);
    incomeDetailView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;

    // Cleared last, so the null check at the top rejects a repeated unbind.
    this.target = null;
  }
}

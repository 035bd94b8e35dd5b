/*
 * Binds a RewardNewsActivity's views when constructed and releases them on unbind. The constructor
 * looks up fifteen required views in the source by layout id and stores each in a field of the
 * activity. unbind nulls the same fifteen fields and then clears target. The first twelve fields
 * and ids match those bound for NewsActivity, and a relative layout, a close image and a title
 * text are bound after them.
 */
package com.sina.wabei.ui.rewardRead;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.DragGridView;
import com.sina.wabei.widget.FullyGridView;
import com.sina.wabei.widget.RecyclerTabLayout;

public class RewardNewsActivity_ViewBinding<T extends RewardNewsActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: in ButterKnife a missing id makes the bind throw with the field
   * label passed here, and the AsType calls also reject a view of the wrong class.
   */
  public RewardNewsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabContainer = finder.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'mTabContainer'", LinearLayout.class);
    target.mCrouton = finder.findRequiredViewAsType(source, R.id.view_crouton, "field 'mCrouton'", FrameLayout.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.rl_tab_layout, "field 'mTabLayout'", RecyclerTabLayout.class);
    target.mAddCategory = finder.findRequiredViewAsType(source, R.id.iv_add_category, "field 'mAddCategory'", ImageView.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPager'", ViewPager.class);
    // This uses the untyped lookup, so no class check is made for mViewBlock.
    target.mViewBlock = finder.findRequiredView(source, R.id.view_block, "field 'mViewBlock'");
    target.mEditPanel = finder.findRequiredViewAsType(source, R.id.sv_edit_panel, "field 'mEditPanel'", ScrollView.class);
    target.mEditGridView = finder.findRequiredViewAsType(source, R.id.dv_sort_items, "field 'mEditGridView'", DragGridView.class);
    target.mAddGridView = finder.findRequiredViewAsType(source, R.id.dv_add_items, "field 'mAddGridView'", FullyGridView.class);
    target.mSortView = finder.findRequiredViewAsType(source, R.id.tv_sort_item, "field 'mSortView'", TextView.class);
    target.mChannelTip = finder.findRequiredViewAsType(source, R.id.tv_channel_tip, "field 'mChannelTip'", TextView.class);
    target.mDebugView = finder.findRequiredViewAsType(source, R.id.iv_debug, "field 'mDebugView'", TextView.class);
    target.mActivityRelativeLayout = finder.findRequiredViewAsType(source, R.id.rl_activity, "field 'mActivityRelativeLayout'", RelativeLayout.class);
    target.mCloseImageView = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseImageView'", ImageView.class);
    target.mActivityTitleTextView = finder.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mActivityTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabContainer = null;
    target.mCrouton = null;
    target.mTabLayout = null;
    target.mAddCategory = null;
    target.mPager = null;
    target.mViewBlock = null;
    target.mEditPanel = null;
    target.mEditGridView = null;
    target.mAddGridView = null;
    target.mSortView = null;
    target.mChannelTip = null;
    target.mDebugView = null;
    target.mActivityRelativeLayout = null;
    target.mCloseImageView = null;
    target.mActivityTitleTextView = null;

    // Clearing target last makes the guard above fire on any later unbind and drops the reference
    // to the activity.
    this.target = null;
  }
}

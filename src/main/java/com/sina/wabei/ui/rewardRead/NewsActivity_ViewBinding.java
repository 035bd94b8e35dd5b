/*
 * Fills a NewsActivity's view fields when constructed and clears them again on unbind. The
 * constructor keeps the activity in target and assigns twelve fields, each from finder.a called
 * with the source, a layout id and a label naming the field. unbind sets the same twelve fields to
 * null and then drops target, so each instance can be unbound once.
 */
package com.sina.wabei.ui.rewardRead;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.DragGridView;
import com.sina.wabei.widget.FullyGridView;
import com.sina.wabei.widget.RecyclerTabLayout;

public class NewsActivity_ViewBinding<T extends NewsActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are bound; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  public NewsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabContainer = finder.a(source, R.id.ll_tab_container, "field 'mTabContainer'", LinearLayout.class);
    target.mCrouton = finder.a(source, R.id.view_crouton, "field 'mCrouton'", FrameLayout.class);
    target.mTabLayout = finder.a(source, R.id.rl_tab_layout, "field 'mTabLayout'", RecyclerTabLayout.class);
    target.mAddCategory = finder.a(source, R.id.iv_add_category, "field 'mAddCategory'", ImageView.class);
    target.mPager = finder.a(source, R.id.vp_pager, "field 'mPager'", ViewPager.class);
    // This is the only call in the constructor that passes no class argument.
    target.mViewBlock = finder.a(source, R.id.view_block, "field 'mViewBlock'");
    target.mEditPanel = finder.a(source, R.id.sv_edit_panel, "field 'mEditPanel'", ScrollView.class);
    target.mEditGridView = finder.a(source, R.id.dv_sort_items, "field 'mEditGridView'", DragGridView.class);
    target.mAddGridView = finder.a(source, R.id.dv_add_items, "field 'mAddGridView'", FullyGridView.class);
    target.mSortView = finder.a(source, R.id.tv_sort_item, "field 'mSortView'", TextView.class);
    target.mChannelTip = finder.a(source, R.id.tv_channel_tip, "field 'mChannelTip'", TextView.class);
    target.mDebugView = finder.a(source, R.id.iv_debug, "field 'mDebugView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here instead of nulling the fields again.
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

    // Clearing target last makes any later unbind throw and drops this binding's reference to the
    // activity.
    this.target = null;
  }
}

/*
 * Binds a NewsFragment's views by resource id and clears them on unbind: the tab strip, the pager,
 * the channel edit panel with its two grids, the hot article bar and the debug view. The
 * constructor assigns every field before it returns, so the fragment can read any of them right
 * after binding. unbind nulls the same set of fields and then drops target, so calling it twice
 * throws IllegalStateException.
 */
package com.sina.wabei.ui.home;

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

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  public NewsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each typed lookup fails with an error naming the quoted field if the id is missing or its
    // view is not of the given class.
    target.mTabContainer = finder.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'mTabContainer'", LinearLayout.class);
    target.mCrouton = finder.findRequiredViewAsType(source, R.id.view_crouton, "field 'mCrouton'", FrameLayout.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.rl_tab_layout, "field 'mTabLayout'", RecyclerTabLayout.class);
    target.mAddCategory = finder.findRequiredViewAsType(source, R.id.iv_add_category, "field 'mAddCategory'", ImageView.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPager'", ViewPager.class);
    // mViewBlock and iv_close are looked up without a class, so no type check happens for them
    // here.
    target.mViewBlock = finder.findRequiredView(source, R.id.view_block, "field 'mViewBlock'");
    target.mEditPanel = finder.findRequiredViewAsType(source, R.id.sv_edit_panel, "field 'mEditPanel'", ScrollView.class);
    target.mEditGridView = finder.findRequiredViewAsType(source, R.id.dv_sort_items, "field 'mEditGridView'", DragGridView.class);
    target.mAddGridView = finder.findRequiredViewAsType(source, R.id.dv_add_items, "field 'mAddGridView'", FullyGridView.class);
    target.mSortView = finder.findRequiredViewAsType(source, R.id.tv_sort_item, "field 'mSortView'", TextView.class);
    target.mChannelTip = finder.findRequiredViewAsType(source, R.id.tv_channel_tip, "field 'mChannelTip'", TextView.class);
    target.mDebugView = finder.findRequiredViewAsType(source, R.id.iv_debug, "field 'mDebugView'", TextView.class);
    target.mHotArticleRelativeLayout = finder.findRequiredViewAsType(source, R.id.rl_hot_article, "field 'mHotArticleRelativeLayout'", RelativeLayout.class);
    target.mHotArticleTitleTextView = finder.findRequiredViewAsType(source, R.id.tv_hot_article_title, "field 'mHotArticleTitleTextView'", TextView.class);
    target.iv_close = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the null check and the clearing below work on the same
    // reference.
    T target = this.target;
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
    target.mHotArticleRelativeLayout = null;
    target.mHotArticleTitleTextView = null;
    target.iv_close = null;

    // Cleared last, so the null check at the top rejects a repeated unbind.
    this.target = null;
  }
}

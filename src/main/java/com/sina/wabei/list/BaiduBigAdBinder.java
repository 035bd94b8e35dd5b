/*
 * Binds the thirteen views of a large ad row into the adapter's holder type T and clears them on
 * unbind. The constructor does every lookup at once against source, so the holder is either fully
 * populated or construction throws. unbind nulls each field and then target, which makes a second
 * unbind throw.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.DivideLinearLayout;

//百度大广告
public class BaiduBigAdBinder<T extends ArticleListAdapter.BaiduBigAd> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  protected T target;

  public BaiduBigAdBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups check both presence and class. The download container, the info bar and the
    // enclosing row are typed as RelativeLayout, LinearLayout and DivideLinearLayout, so changing
    // one of them to another view class in the layout fails here rather than later, where the view
    // is used.
    target.tvArticleTitle =
        finder.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.ivArticleThumb =
        finder.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'ivArticleThumb'", ImageView.class);
    target.tvBrandname = finder.findRequiredViewAsType(source, R.id.tv_brandname, "field 'tvBrandname'", TextView.class);
    target.tvHLine = finder.findRequiredViewAsType(source, R.id.tv_h_line, "field 'tvHLine'", TextView.class);
    target.tvDownload = finder.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.rlDownload = finder.findRequiredViewAsType(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
    target.tvCatname = finder.findRequiredViewAsType(source, R.id.tv_catname, "field 'tvCatname'", TextView.class);
    target.tvAccountName = finder.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvReadCount = finder.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvInviteTime = finder.findRequiredViewAsType(source, R.id.tv_invite_time, "field 'tvInviteTime'", TextView.class);
    target.ivDeleteItem = finder.findRequiredViewAsType(source, R.id.iv_delete_item, "field 'ivDeleteItem'", ImageView.class);
    target.llInfo = finder.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.llArticleBig =
        finder.findRequiredViewAsType(source, R.id.ll_article_big, "field 'llArticleBig'", DivideLinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor must be nulled here; a field added above but not here
    // keeps holding its view after unbind.
    target.tvArticleTitle = null;
    target.ivArticleThumb = null;
    target.tvBrandname = null;
    target.tvHLine = null;
    target.tvDownload = null;
    target.rlDownload = null;
    target.tvCatname = null;
    target.tvAccountName = null;
    target.tvReadCount = null;
    target.tvInviteTime = null;
    target.ivDeleteItem = null;
    target.llInfo = null;
    target.llArticleBig = null;

    this.target = null;
  }
}

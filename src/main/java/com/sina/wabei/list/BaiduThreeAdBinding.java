/*
 * Binds seventeen view fields of an ArticleListAdapter.BaiduThreeAd holder, covering the title
 * row, three thumbnails, an info row and a download row. The constructor resolves each field from
 * source by id in a single pass. unbind clears exactly the same seventeen fields and then forgets
 * the holder, so it may run once and only after construction has succeeded. Any field added to the
 * holder needs a line in both methods.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.DivideRelativeLayout;

public class BaiduThreeAdBinding<T extends ArticleListAdapter.BaiduThreeAd> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here means unbind has already run.
   */
  protected T target;

  public BaiduThreeAdBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The lookups run in order and stop at the first missing or wrongly typed view, throwing with
    // the quoted field name. Fields before that point stay set on the holder.
    target.tvArticleTitle = finder.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.llTitleLayout = finder.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", LinearLayout.class);
    target.ivArticleThumb1 = finder.findRequiredViewAsType(source, R.id.iv_article_thumb1, "field 'ivArticleThumb1'", ImageView.class);
    target.ivArticleThumb2 = finder.findRequiredViewAsType(source, R.id.iv_article_thumb2, "field 'ivArticleThumb2'", ImageView.class);
    target.ivArticleThumb3 = finder.findRequiredViewAsType(source, R.id.iv_article_thumb3, "field 'ivArticleThumb3'", ImageView.class);
    target.llImageLayout = finder.findRequiredViewAsType(source, R.id.ll_image_layout, "field 'llImageLayout'", LinearLayout.class);
    target.tvCatname = finder.findRequiredViewAsType(source, R.id.tv_catname, "field 'tvCatname'", TextView.class);
    target.tvAccountName = finder.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvReadCount = finder.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvInviteTime = finder.findRequiredViewAsType(source, R.id.tv_invite_time, "field 'tvInviteTime'", TextView.class);
    target.ivDeleteItem = finder.findRequiredViewAsType(source, R.id.iv_delete_item, "field 'ivDeleteItem'", ImageView.class);
    target.llInfo = finder.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvBrandname = finder.findRequiredViewAsType(source, R.id.tv_brandname, "field 'tvBrandname'", TextView.class);
    target.tvHLine = finder.findRequiredViewAsType(source, R.id.tv_h_line, "field 'tvHLine'", TextView.class);
    target.tvDownload = finder.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.rlDownload = finder.findRequiredViewAsType(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
    // The cast goes to the project's own DivideRelativeLayout, so the layout must declare that
    // class for this id, not a plain RelativeLayout.
    target.lrMoreArticle = finder.findRequiredViewAsType(source, R.id.lr_more_article, "field 'lrMoreArticle'", DivideRelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a double unbind: once target has been cleared, any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each reference lets the holder outlive its views without keeping them reachable
    // through these fields.
    target.tvArticleTitle = null;
    target.llTitleLayout = null;
    target.ivArticleThumb1 = null;
    target.ivArticleThumb2 = null;
    target.ivArticleThumb3 = null;
    target.llImageLayout = null;
    target.tvCatname = null;
    target.tvAccountName = null;
    target.tvReadCount = null;
    target.tvInviteTime = null;
    target.ivDeleteItem = null;
    target.llInfo = null;
    target.tvBrandname = null;
    target.tvHLine = null;
    target.tvDownload = null;
    target.rlDownload = null;
    target.lrMoreArticle = null;

    this.target = null;
  }
}

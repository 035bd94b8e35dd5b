package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.DivideRelativeLayout;

/**
 * Binds the three-image ad holder, whose layout must hold all seventeen ids below. The account,
 * read-count and invite-time ids are the same ones the article holders use.
 */
public class BaiduThreeAdBinding<T extends ArticleListAdapter.BaiduThreeAd> implements Unbinder {
  protected T target;

  public BaiduThreeAdBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvArticleTitle = finder.a(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.llTitleLayout = finder.a(source, R.id.ll_title_layout, "field 'llTitleLayout'", LinearLayout.class);
    // The three thumbnails map in order, thumb1 to thumb3 onto ivArticleThumb1 to ivArticleThumb3.
    // Swapping two ids swaps which image appears where.
    target.ivArticleThumb1 = finder.a(source, R.id.iv_article_thumb1, "field 'ivArticleThumb1'", ImageView.class);
    target.ivArticleThumb2 = finder.a(source, R.id.iv_article_thumb2, "field 'ivArticleThumb2'", ImageView.class);
    target.ivArticleThumb3 = finder.a(source, R.id.iv_article_thumb3, "field 'ivArticleThumb3'", ImageView.class);
    target.llImageLayout = finder.a(source, R.id.ll_image_layout, "field 'llImageLayout'", LinearLayout.class);
    target.tvCatname = finder.a(source, R.id.tv_catname, "field 'tvCatname'", TextView.class);
    target.tvAccountName = finder.a(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvReadCount = finder.a(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvInviteTime = finder.a(source, R.id.tv_invite_time, "field 'tvInviteTime'", TextView.class);
    target.ivDeleteItem = finder.a(source, R.id.iv_delete_item, "field 'ivDeleteItem'", ImageView.class);
    target.llInfo = finder.a(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvBrandname = finder.a(source, R.id.tv_brandname, "field 'tvBrandname'", TextView.class);
    target.tvHLine = finder.a(source, R.id.tv_h_line, "field 'tvHLine'", TextView.class);
    target.tvDownload = finder.a(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.rlDownload = finder.a(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
    // Keep each class argument in step with both the layout element and the field type, including
    // the custom DivideRelativeLayout here.
    target.lrMoreArticle = finder.a(source, R.id.lr_more_article, "field 'lrMoreArticle'", DivideRelativeLayout.class);
  }
}

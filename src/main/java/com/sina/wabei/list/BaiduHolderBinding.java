/*
 * Wires the nine view fields of an ArticleListAdapter.BaiduHolder to views looked up by id in a
 * source, and later releases them. The constructor fills every field at once, and unbind nulls the
 * same fields and drops the target, so the two must run in that order.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class BaiduHolderBinding<T extends ArticleListAdapter.BaiduHolder> implements Unbinder {
  /**
   * The holder being filled. Setting it to null in unbind is what marks this binding as spent.
   */
  protected T target;

  public BaiduHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class.
    // The quoted text names the failing field in that error.
    target.title = finder.findRequiredViewAsType(source, R.id.native_title, "field 'title'", TextView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.native_text, "field 'text'", TextView.class);
    target.mainImage = finder.findRequiredViewAsType(source, R.id.native_main_image, "field 'mainImage'", ImageView.class);
    target.articleFlag = finder.findRequiredViewAsType(source, R.id.iv_article_flag, "field 'articleFlag'", ImageView.class);
    target.spreadLabel = finder.findRequiredViewAsType(source, R.id.tv_spread_label, "field 'spreadLabel'", TextView.class);
    target.accountName = finder.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
    target.readCount = finder.findRequiredViewAsType(source, R.id.tv_read_count, "field 'readCount'", TextView.class);
    target.inviteTime = finder.findRequiredViewAsType(source, R.id.tv_invite_time, "field 'inviteTime'", TextView.class);
    target.cta = finder.findRequiredViewAsType(source, R.id.native_cta, "field 'cta'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.text = null;
    target.mainImage = null;
    target.articleFlag = null;
    target.spreadLabel = null;
    target.accountName = null;
    target.readCount = null;
    target.inviteTime = null;
    target.cta = null;

    this.target = null;
  }
}

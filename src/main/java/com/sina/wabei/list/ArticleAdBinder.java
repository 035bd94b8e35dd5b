/*
 * Binds the six views of an article ad row (icon, flag label, title, thumbnail, spread label and
 * account name) into an ArticleListAdapter.AdHolder, and nulls them on unbind so the holder stops
 * referencing the row's views.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ArticleAdBinder<T extends ArticleListAdapter.AdHolder> implements Unbinder {
  protected T target;

  public ArticleAdBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from source, or if
    // the view is not of the given class.
    target.artilceIcon =
        finder.findRequiredViewAsType(source, R.id.iv_article_flag, "field 'artilceIcon'", ImageView.class);
    target.articleFlag =
        finder.findRequiredViewAsType(source, R.id.tv_article_flag, "field 'articleFlag'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    target.thumb = finder.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'thumb'", ImageView.class);
    target.spread = finder.findRequiredViewAsType(source, R.id.tv_spread_label, "field 'spread'", TextView.class);
    target.accountName = finder.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.artilceIcon = null;
    target.articleFlag = null;
    target.title = null;
    target.thumb = null;
    target.spread = null;
    target.accountName = null;

    this.target = null;
  }
}

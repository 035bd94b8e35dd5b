/*
 * Binds five views of ArticleListAdapter.NoImageHolder: the sort text, title, flag text, flag icon
 * and account name. unbind releases all of them.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class NoImageHolderBinding<T extends ArticleListAdapter.NoImageHolder> implements Unbinder {
  protected T target;

  public NoImageHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Any missing id or wrong view class makes the lookup throw, with the quoted field name in the
    // message.
    target.sort = finder.findRequiredViewAsType(source, R.id.tv_item_sort, "field 'sort'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    target.articleFlag = finder.findRequiredViewAsType(source, R.id.tv_article_flag, "field 'articleFlag'", TextView.class);
    // The icon field keeps its spelling artilceIcon, and its ImageView uses a different id from
    // the articleFlag text view.
    target.artilceIcon = finder.findRequiredViewAsType(source, R.id.iv_article_flag, "field 'artilceIcon'", ImageView.class);
    target.accountName = finder.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws when called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sort = null;
    target.title = null;
    target.articleFlag = null;
    target.artilceIcon = null;
    target.accountName = null;

    this.target = null;
  }
}

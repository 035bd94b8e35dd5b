/*
 * Binds the ten view fields common to ArticleListAdapter.BaseHolder holders and releases them in
 * unbind. The big-image, spread and plain view-holder bindings extend this class: their
 * constructors call this one first, then look up extra views from the same source. Those extra
 * fields are not touched by the unbind defined here.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class BaseHolderBinding<T extends ArticleListAdapter.BaseHolder> implements Unbinder {
  /**
   * Protected so subclasses share the same target. unbind sets it to null after clearing the
   * fields.
   */
  protected T target;

  public BaseHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each call finds the view by id in source and casts it to the given class, throwing with the
    // quoted field name if the view is missing or of another type.
    target.title = finder.findRequiredViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    target.thumb = finder.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'thumb'", ImageView.class);
    target.sort = finder.findRequiredViewAsType(source, R.id.tv_item_sort, "field 'sort'", TextView.class);
    // artilceIcon takes the ImageView under the flag id, while articleFlag on the next line takes
    // a TextView under a different id.
    target.artilceIcon = finder.findRequiredViewAsType(source, R.id.iv_article_flag, "field 'artilceIcon'", ImageView.class);
    target.articleFlag = finder.findRequiredViewAsType(source, R.id.tv_article_flag, "field 'articleFlag'", TextView.class);
    target.spread = finder.findRequiredViewAsType(source, R.id.tv_spread_label, "field 'spread'", TextView.class);
    target.accountName = finder.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
    target.readCount = finder.findRequiredViewAsType(source, R.id.tv_read_count, "field 'readCount'", TextView.class);
    target.shareCount = finder.findRequiredViewAsType(source, R.id.tv_share_count, "field 'shareCount'", TextView.class);
    target.inviteTime = finder.findRequiredViewAsType(source, R.id.tv_invite_time, "field 'inviteTime'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.thumb = null;
    target.sort = null;
    target.artilceIcon = null;
    target.articleFlag = null;
    target.spread = null;
    target.accountName = null;
    target.readCount = null;
    target.shareCount = null;
    target.inviteTime = null;

    this.target = null;
  }
}

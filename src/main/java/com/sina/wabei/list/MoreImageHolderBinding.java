/*
 * Binds ten views of ArticleListAdapter.MoreImageViewHolder: the reward text, share count, time,
 * title, account name, read count, a video flag and three thumbnail images. It implements Unbinder
 * directly instead of extending the base holder binding, so the title, account and count fields
 * are looked up here under the same ids the base binding uses.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class MoreImageHolderBinding<T extends ArticleListAdapter.MoreImageViewHolder> implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind. A null value means the views are released.
   */
  protected T target;

  public MoreImageHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view is
    // not of the requested class.
    target.read_reward_text = finder.findRequiredViewAsType(source, R.id.read_reward_text, "field 'read_reward_text'", TextView.class);
    target.shareCount = finder.findRequiredViewAsType(source, R.id.tv_share_count, "field 'shareCount'", TextView.class);
    target.inviteTime = finder.findRequiredViewAsType(source, R.id.tv_invite_time, "field 'inviteTime'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    target.accountName = finder.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountName'", TextView.class);
    target.readCount = finder.findRequiredViewAsType(source, R.id.tv_read_count, "field 'readCount'", TextView.class);
    target.videoFlag = finder.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
    // The three thumbnails come from three distinct ids and land in imageview1 to imageview3 in
    // that order.
    target.imageview1 = finder.findRequiredViewAsType(source, R.id.iv_article_thumb1, "field 'imageview1'", ImageView.class);
    target.imageview2 = finder.findRequiredViewAsType(source, R.id.iv_article_thumb2, "field 'imageview2'", ImageView.class);
    target.imageview3 = finder.findRequiredViewAsType(source, R.id.iv_article_thumb3, "field 'imageview3'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Fails on a repeat call, since the first unbind left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.read_reward_text = null;
    target.shareCount = null;
    target.inviteTime = null;
    target.title = null;
    target.accountName = null;
    target.readCount = null;
    target.videoFlag = null;
    target.imageview1 = null;
    target.imageview2 = null;
    target.imageview3 = null;

    this.target = null;
  }
}

/*
 * Binds the date, user cover, user name, content text and thumbnail views straight onto a
 * FeedBackAdapterItem, rather than a nested holder class, and clears them in unbind.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class FeedBackItemBinding<T extends FeedBackAdapterItem> implements Unbinder {
  protected T target;

  public FeedBackItemBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Lookups stop at the first missing id or wrong view class, throwing an error that contains
    // the quoted field name.
    target.mDate = finder.findRequiredViewAsType(source, R.id.tv_message_date, "field 'mDate'", TextView.class);
    target.mUserCover = finder.findRequiredViewAsType(source, R.id.iv_user_cover, "field 'mUserCover'", ImageView.class);
    target.mUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mContent'", TextView.class);
    target.mThumb = finder.findRequiredViewAsType(source, R.id.iv_message_thumb, "field 'mThumb'", ImageView.class);
  }

  @Override public void unbind() {
    // Taking a local copy lets the null check and the clearing work on the same reference. A
    // second call throws because target is already null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDate = null;
    target.mUserCover = null;
    target.mUserName = null;
    target.mContent = null;
    target.mThumb = null;

    // Dropping target means this binding cannot be unbound again.
    this.target = null;
  }
}

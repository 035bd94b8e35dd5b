/*
 * Extends the base holder binding for ArticleListAdapter.ViewHolder, adding a video flag image and
 * a reward text on top of the ten shared views.
 */
package com.sina.wabei.list;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ViewHolderBinding<T extends ArticleListAdapter.ViewHolder> extends BaseHolderBinding<T> {
  public ViewHolderBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Runs only after super has bound the shared fields, so both lookups here read from the same
    // source.
    target.videoFlag = finder.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
    target.read_reward_text = finder.findRequiredViewAsType(source, R.id.read_reward_text, "field 'read_reward_text'", TextView.class);
  }
}

package com.sina.wabei.list;

import android.widget.ImageView;

import butterknife.internal.Finder;

import com.sina.wabei.R;

/**
 * Extends the base binding for BigImageHolder: the ten base fields are bound first, then one extra
 * image view.
 */
public class BigImageHolderBinding<T extends ArticleListAdapter.BigImageHolder> extends BaseHolderBinding<T> {
  public BigImageHolderBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // videoFlag is set after super returns, so a missing base view throws before this lookup is
    // ever reached.
    target.videoFlag = finder.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
  }
}

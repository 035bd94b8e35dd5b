/*
 * Click listener that stores an adapter, a list position and a TextView, and on click calls
 * notifyArticleClick with them plus the clicked view. The position is captured at creation, not
 * read at click time, so the row must get a new listener when its position changes.
 */
package com.sina.wabei.list;

import android.view.View;
import android.widget.TextView;

final class ArticleTextClickListener implements View.OnClickListener {
  private final ArticleListAdapter adapter;
  private final int position;
  private final TextView textView;

  private ArticleTextClickListener(ArticleListAdapter adapter, int position, TextView textView) {
    this.adapter = adapter;
    this.position = position;
    this.textView = textView;
  }

  public static View.OnClickListener create(ArticleListAdapter adapter, int position,
      TextView textView) {
    return new ArticleTextClickListener(adapter, position, textView);
  }

  @Override public void onClick(View v) {
    adapter.notifyArticleClick(position, textView, v);
  }
}

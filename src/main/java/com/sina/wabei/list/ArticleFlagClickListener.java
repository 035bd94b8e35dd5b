/*
 * Click listener holding one adapter and one Article; a click calls the adapter's
 * onDownloadClicked with that article and the clicked view. Both are fixed at create time, so
 * pointing the row at another article needs a new listener.
 */
package com.sina.wabei.list;

import android.view.View;

import com.sina.wabei.model.Article;

final class ArticleFlagClickListener implements View.OnClickListener {
  private final ArticleListAdapter adapter;
  private final Article article;

  private ArticleFlagClickListener(ArticleListAdapter adapter, Article article) {
    this.adapter = adapter;
    this.article = article;
  }

  public static View.OnClickListener create(ArticleListAdapter adapter, Article article) {
    return new ArticleFlagClickListener(adapter, article);
  }

  @Override public void onClick(View v) {
    adapter.onDownloadClicked(article, v);
  }
}

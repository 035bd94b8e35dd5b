/*
 * Click listener that captures one Article at creation; each click passes that article and the
 * clicked view to ArticleListAdapter.openPackage.
 */
package com.sina.wabei.list;

import android.view.View;

import com.sina.wabei.model.Article;

final class ArticleClickListener implements View.OnClickListener {
  private final Article article;

  private ArticleClickListener(Article article) {
    this.article = article;
  }

  public static View.OnClickListener create(Article article) {
    return new ArticleClickListener(article);
  }

  @Override public void onClick(View v) {
    ArticleListAdapter.openPackage(article, v);
  }
}

/*
 * Binds an article, a position, a list and a type into a Runnable; running it later calls
 * ArticleCacheUtil.fetchArticle with those captured values.
 */
package com.sina.wabei.util;

import com.sina.wabei.model.Article;

import java.util.List;

final class ArticleRunnable implements Runnable {
   private final Article article;
   private final int position;
   private final List articles;
   private final int type;

   /**
    * The argument order here is article, position, list, type, which differs from ArticleFunction,
    * so callers must match it.
    */
   private ArticleRunnable(Article article, int position, List articles, int type) {
      this.article = article;
      this.position = position;
      this.articles = articles;
      this.type = type;
   }

   public static Runnable create(Article article, int position, List articles, int type) {
      return new ArticleRunnable(article, position, articles, type);
   }

   public void run() {
      ArticleCacheUtil.fetchArticle(this.article, this.position, this.articles, this.type);
   }
}

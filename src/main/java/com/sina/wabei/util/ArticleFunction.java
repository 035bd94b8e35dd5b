/*
 * Captures a type, an article, a list and a position so that a response arriving later in an Rx
 * chain can be passed, together with them, to ArticleCacheUtil.saveArticleCache, whose return
 * value becomes the mapped result.
 */
package com.sina.wabei.util;

import com.sina.wabei.model.Article;
import com.sina.wabei.rxhttp.ResponseData;

import java.util.List;

import rx.functions.Func1;

final class ArticleFunction implements Func1 {
   private final int type;
   private final Article article;
   private final List articles;
   private final int position;

   private ArticleFunction(int type, Article article, List articles, int position) {
      this.type = type;
      this.article = article;
      this.articles = articles;
      this.position = position;
   }

   public static Func1 create(int type, Article article, List articles, int position) {
      return new ArticleFunction(type, article, articles, position);
   }

   /**
    * The incoming item is cast to ResponseData, so any other item type fails with
    * ClassCastException.
    */
   public Object call(Object response) {
      return ArticleCacheUtil.saveArticleCache(this.type, this.article, this.articles, this.position, (ResponseData)response);
   }
}

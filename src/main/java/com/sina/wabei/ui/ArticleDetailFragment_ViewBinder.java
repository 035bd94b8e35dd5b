/*
 * Butter Knife entry point for ArticleDetailFragment. bind builds an
 * ArticleDetailFragment_ViewBinding, which looks up the views at once, and returns it as the
 * Unbinder.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailFragment_ViewBinder implements ViewBinder<ArticleDetailFragment> {
    @Override
    public Unbinder bind(Finder finder, ArticleDetailFragment target, Object source) {
        return new ArticleDetailFragment_ViewBinding<>(target, finder, source);
    }
}

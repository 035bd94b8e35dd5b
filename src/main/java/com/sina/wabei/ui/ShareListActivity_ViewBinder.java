/*
 * ButterKnife entry point for ShareListActivity that returns a new ShareListActivity_ViewBinding
 * built from the finder, target and source.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareListActivity_ViewBinder implements ViewBinder<ShareListActivity> {

    @Override
    public Unbinder bind(Finder finder, final ShareListActivity target, Object source) {
        return new ShareListActivity_ViewBinding<ShareListActivity>(target, finder, source);
    }
}

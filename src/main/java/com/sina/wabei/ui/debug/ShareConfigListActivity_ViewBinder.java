/*
 * Supplies ButterKnife's ViewBinder for ShareConfigListActivity by returning a
 * ShareConfigListActivity_ViewBinding over the given target and source.
 */
package com.sina.wabei.ui.debug;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareConfigListActivity_ViewBinder implements ViewBinder<ShareConfigListActivity> {
    @Override public Unbinder bind(Finder finder, ShareConfigListActivity target, Object source) {
        return new ShareConfigListActivity_ViewBinding<>(target, finder, source);
    }
}

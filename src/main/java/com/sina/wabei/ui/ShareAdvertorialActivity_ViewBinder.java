/*
 * ButterKnife entry point for ShareAdvertorialActivity that returns a new
 * ShareAdvertorialActivity_ViewBinding built from the finder, target and source.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareAdvertorialActivity_ViewBinder implements ViewBinder<ShareAdvertorialActivity> {

    @Override
    public Unbinder bind(Finder finder, final ShareAdvertorialActivity target, Object source) {
        return new ShareAdvertorialActivity_ViewBinding<ShareAdvertorialActivity>(target, finder, source);
    }
}

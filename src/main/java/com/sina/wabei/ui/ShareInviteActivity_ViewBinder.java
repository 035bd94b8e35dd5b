/*
 * ButterKnife entry point for ShareInviteActivity that returns a new
 * ShareInviteActivity_ViewBinding built from the finder, target and source.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareInviteActivity_ViewBinder implements ViewBinder<ShareInviteActivity> {

    @Override
    public Unbinder bind(Finder finder, final ShareInviteActivity target, Object source) {
        return new ShareInviteActivity_ViewBinding<ShareInviteActivity>(target, finder, source);
    }
}

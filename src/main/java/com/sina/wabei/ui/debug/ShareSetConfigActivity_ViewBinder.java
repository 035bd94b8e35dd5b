/*
 * Supplies ButterKnife's ViewBinder for ShareSetConfigActivity by returning a
 * ShareSetConfigActivity_ViewBinding over the given target and source.
 */
package com.sina.wabei.ui.debug;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareSetConfigActivity_ViewBinder implements ViewBinder<ShareSetConfigActivity> {
    @Override public Unbinder bind(Finder finder, ShareSetConfigActivity target, Object source) {
        return new ShareSetConfigActivity_ViewBinding<>(target, finder, source);
    }
}

/*
 * Butter Knife binder for BindWxActivity: bind returns a new BindWxActivity_ViewBinding, which
 * attaches the two click listeners immediately.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindWxActivity_ViewBinder implements ViewBinder<BindWxActivity> {
    @Override
    public Unbinder bind(Finder finder, BindWxActivity target, Object source) {
        return new BindWxActivity_ViewBinding<>(target, finder, source);
    }
}

/*
 * ButterKnife entry point for SettingActivity that wraps the target and view source in a new
 * SettingActivity_ViewBinding.
 */
package com.sina.wabei.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {

    @Override
    public Unbinder bind(Finder finder, final SettingActivity target, Object source) {
        return new SettingActivity_ViewBinding<SettingActivity>(target, finder, source);
    }
}

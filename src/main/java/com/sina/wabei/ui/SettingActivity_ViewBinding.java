/*
 * Binds SettingActivity's five view fields and wires the alipay, WeChat and mobile rows to
 * onViewClicked. The constructor does all the finding and wiring, and unbind undoes it. The three
 * private view fields keep the clickable rows so that unbind can later remove their listeners.
 */
package com.sina.wabei.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.sina.wabei.R;
import com.sina.wabei.widget.BothTextView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the alipay row, the WeChat row and the mobile row in turn, each set only in the
     * constructor and cleared in unbind.
     */
    private View view2131558571;

    private View view2131558568;

    private View view2131558567;

    /**
     * Each lookup is a required view, and the quoted descriptions name the field or method in
     * ButterKnife's error when a view is missing or has the wrong type.
     */
    public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.displaySwitch = finder.findRequiredViewAsType(source, R.id.sb_button, "field 'displaySwitch'", SwitchButton.class);
        target.appVersion = finder.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVersion'", TextView.class
        );
        View view;
        view = finder.findRequiredView(source, R.id.bv_user_alipay, "field 'mBindAlipay' and method 'onViewClicked'");
        target.mBindAlipay = finder.castView(view, R.id.bv_user_alipay, "field 'mBindAlipay'", BothTextView.class
        );
        view2131558571 = view;
        // DebouncingOnClickListener drops clicks that follow too quickly and hands the rest to the
        // activity's onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bv_user_wechat, "field 'mBindWechat' and method 'onViewClicked'");
        target.mBindWechat = finder.castView(view, R.id.bv_user_wechat, "field 'mBindWechat'", BothTextView.class
        );
        view2131558568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bv_user_mobile, "field 'mBindMobile' and method 'onViewClicked'");
        target.mBindMobile = finder.castView(view, R.id.bv_user_mobile, "field 'mBindMobile'", BothTextView.class
        );
        view2131558567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the target's fields, removes the three click listeners and clears target. A second
     * call finds target null and throws.
     */
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.displaySwitch = null;
        target.appVersion = null;
        target.mBindAlipay = null;
        target.mBindWechat = null;
        target.mBindMobile = null;

        view2131558571.setOnClickListener(null);
        view2131558571 = null;
        view2131558568.setOnClickListener(null);
        view2131558568 = null;
        view2131558567.setOnClickListener(null);
        view2131558567 = null;

        this.target = null;
    }
}

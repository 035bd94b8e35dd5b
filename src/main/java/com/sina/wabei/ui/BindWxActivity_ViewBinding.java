/*
 * Wires the close and bind-WeChat views of a BindWxActivity to its close() and bindWx() methods,
 * and detaches them in unbind. Each listener is a DebouncingOnClickListener, so rapid repeat taps
 * are dropped instead of each starting a call.
 */
package com.sina.wabei.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class BindWxActivity_ViewBinding<T extends BindWxActivity> implements Unbinder {
    protected T target;
    private View view2131558498;
    private View view2131558499;

    /**
     * target is final so the anonymous listeners can call it; they keep the activity reachable
     * until unbind removes them.
     */
    public BindWxActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        this.view2131558498 = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
        this.view2131558498.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        View view = finder.findRequiredView(source, R.id.iv_bind_wx, "method 'bindWx'");
        this.view2131558499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindWx();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Listeners are removed before the view fields are nulled; a second unbind throws because
        // target is already null.
        this.view2131558498.setOnClickListener(null);
        this.view2131558498 = null;
        this.view2131558499.setOnClickListener(null);
        this.view2131558499 = null;
        this.target = null;
    }
}

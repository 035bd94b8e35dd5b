/*
 * Assigns ShareAdvertorialActivity's share text and image views, its two menu layouts and its
 * image scroll view from the view source, then clears them all again in unbind. No click listeners
 * are set, so unbind only nulls fields.
 */
package com.sina.wabei.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;
import com.sina.wabei.widget.DivideLinearLayout;

public class ShareAdvertorialActivity_ViewBinding<T extends ShareAdvertorialActivity> implements Unbinder {
    protected T target;

    public ShareAdvertorialActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // ll_menu1 is typed as the app's DivideLinearLayout while ll_menu2 is a plain
        // LinearLayout.
        target.mShareTxt = finder.findRequiredViewAsType(source, R.id.iv_share_txt, "field 'mShareTxt'", TextView.class
        );
        target.mShareImg = finder.findRequiredViewAsType(source, R.id.iv_share_img, "field 'mShareImg'", ImageView.class
        );
        target.ll_menu1 = finder.findRequiredViewAsType(source, R.id.ll_menu1, "field 'll_menu1'", DivideLinearLayout.class
        );
        target.ll_menu2 = finder.findRequiredViewAsType(source, R.id.ll_menu2, "field 'll_menu2'", LinearLayout.class
        );
        target.sc_img = finder.findRequiredViewAsType(source, R.id.sc_img, "field 'sc_img'", ScrollView.class
        );
    }

    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShareTxt = null;
        target.mShareImg = null;
        target.ll_menu1 = null;
        target.ll_menu2 = null;
        target.sc_img = null;

        this.target = null;
    }
}

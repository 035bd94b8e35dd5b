/*
 * Assigns ShareInviteActivity's two share layouts and its line view from the view source, then
 * clears them in unbind.
 */
package com.sina.wabei.ui;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sina.wabei.R;

public class ShareInviteActivity_ViewBinding<T extends ShareInviteActivity> implements Unbinder {
    protected T target;

    public ShareInviteActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mPlatformShare = finder.findRequiredViewAsType(source, R.id.ll_platform_share, "field 'mPlatformShare'", LinearLayout.class
        );
        target.mUniversalShare = finder.findRequiredViewAsType(source, R.id.ll_universal_share, "field 'mUniversalShare'", LinearLayout.class
        );
        // Looked up as a plain View with no cast, so any view type with this id is accepted.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    }

    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPlatformShare = null;
        target.mUniversalShare = null;
        target.line = null;

        this.target = null;
    }
}

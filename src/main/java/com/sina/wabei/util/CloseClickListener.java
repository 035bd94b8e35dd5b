/*
 * Click listener bound to a banner layout; each click delegates to RedPacketHelper.onCloseClick,
 * which hides that layout, and instances come only from create because the constructor is private.
 */
package com.sina.wabei.util;

import android.view.View;
import android.widget.RelativeLayout;

final class CloseClickListener implements View.OnClickListener {

    private final RelativeLayout layout;

    private CloseClickListener(RelativeLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(RelativeLayout layout) {
        return new CloseClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        RedPacketHelper.onCloseClick(layout, v);
    }
}

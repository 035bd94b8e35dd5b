/*
 * Click listener for the red packet image: holds the banner layout and the Activity, and on each
 * click passes both to RedPacketHelper.onRedPacketClick, which hides the banner and opens
 * RedPacketFirstActivity.
 */
package com.sina.wabei.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

final class RedPacketClickListener implements View.OnClickListener {

    private final RelativeLayout layout;
    private final Activity activity;

    private RedPacketClickListener(RelativeLayout layout, Activity activity) {
        this.layout = layout;
        this.activity = activity;
    }

    public static View.OnClickListener create(RelativeLayout layout, Activity activity) {
        return new RedPacketClickListener(layout, activity);
    }

    @Override
    public void onClick(View v) {
        RedPacketHelper.onRedPacketClick(layout, activity, v);
    }
}

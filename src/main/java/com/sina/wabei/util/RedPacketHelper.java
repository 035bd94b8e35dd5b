/*
 * Controls the red packet banner on an Activity and the first red packet screen, both driven by
 * the current user's is_newred flag from App.getUser. bindRedPacketViews shows or hides the banner
 * and wires its two click listeners, which call back into onRedPacketClick and onCloseClick here.
 */
package com.sina.wabei.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.ui.RedPacketFirstActivity;

public class RedPacketHelper {
    public static void bindRedPacketViews(Activity activity) {
        if (activity != null) {
            ImageView ivRedPackage = (ImageView) activity.findViewById(R.id.iv_red_packet);
            RelativeLayout rlRedPacket = (RelativeLayout) activity.findViewById(R.id.rl_red_packet);
            ImageView ivClose = (ImageView) activity.findViewById(R.id.iv_close_packet);
            // All three views must exist in the Activity's layout; otherwise nothing is bound and
            // the banner keeps whatever visibility its layout gives it.
            if (ivClose != null && rlRedPacket != null && ivRedPackage != null) {
                UserInfo userInfo = App.getUser();
                // With no logged-in user the banner is shown, yet shouldShowRedPacket returns
                // false for that same case.
                if (userInfo != null && userInfo.is_newred == 1) {
                    rlRedPacket.setVisibility(View.GONE);
                } else {
                    rlRedPacket.setVisibility(View.VISIBLE);
                }
                ivRedPackage.setOnClickListener(RedPacketClickListener.create(rlRedPacket, activity));
                ivClose.setOnClickListener(CloseClickListener.create(rlRedPacket));
            }
        }
    }

    static void onRedPacketClick(RelativeLayout rlRedPacket, Activity activity, View v) {
        rlRedPacket.setVisibility(View.GONE);
        RedPacketFirstActivity.start(activity, null);
    }

    static void onCloseClick(RelativeLayout rlRedPacket, View v) {
        rlRedPacket.setVisibility(View.GONE);
    }

    public static void showRedPacketIfNeeded(Activity activity) {
        if (activity != null && shouldShowRedPacket()) {
            RedPacketFirstActivity.start(activity, null);
        }
    }

    public static boolean shouldShowRedPacket() {
        UserInfo userInfo = App.getUser();
        return userInfo != null && userInfo.is_newred != 1;
    }

}

package com.sina.wabei.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.wabei.R;

public class DialogUtil {
    private static final long CROUTON_DURATION = 2000L;

    /**
     * The no-network dialog: its buttons go to listener, the positive one meant to open the
     * network settings.
     */
    static AlertDialog createNetworkDialog(Context context, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.no_network_info)
                .setPositiveButton(R.string.network_setting, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    static void openSettingsOnClick(Context context, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
        dialog.dismiss();
    }

    /**
     * Shows msg for two seconds as a bar across the top of the view group containerId of activity.
     * Nothing shows when the activity is gone or has no such view group.
     */
    public static void showCrouton(Activity activity, String msg, int containerId) {
        if (activity == null || !(activity.findViewById(containerId) instanceof ViewGroup)) {
            return;
        }
        final ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        final TextView crouton = new TextView(activity);
        crouton.setText(msg);
        crouton.setGravity(Gravity.CENTER);
        crouton.setTextColor(0xFFFFFFFF);
        crouton.setBackgroundColor(0xCC000000);
        int padding = DensityUtils.dpToPx(activity, 8);
        crouton.setPadding(padding, padding, padding, padding);
        container.addView(crouton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        crouton.postDelayed(() -> container.removeView(crouton), CROUTON_DURATION);
    }
}

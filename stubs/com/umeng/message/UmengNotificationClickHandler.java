// Stand-in for the Umeng push SDK (com.umeng.message), which is not served: what a click on a pushed notification
// does, chosen by the message's after_open.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

/**
 * Routes a click by after_open: go_url views message.url, go_activity starts the named class in
 * this app, go_custom calls an empty hook, and anything else launches the app.
 */
public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
        if (UMessage.NOTIFICATION_GO_URL.equals(message.after_open)) {
            openUrl(context, message);
        } else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(message.after_open)) {
            openActivity(context, message);
        } else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(message.after_open)) {
            dealWithCustomAction(context, message);
        } else {
            launchApp(context, message);
        }
    }

    public void launchApp(Context context, UMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openUrl(Context context, UMessage message) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openActivity(Context context, UMessage message) {
        context.startActivity(new Intent().setClassName(context, message.activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}

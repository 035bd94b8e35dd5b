// Stand-in for the Umeng push SDK (com.umeng.message), which is not served: what happens to a message that arrives.
// A custom message goes to dealWithCustomMessage; a notification is shown with the Notification from getNotification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage message) {
        if ("custom".equals(message.display_type)) {
            dealWithCustomMessage(context, message);
            return;
        }
        Notification notification = getNotification(context, message);
        if (notification != null) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public Notification getNotification(Context context, UMessage message) {
        return null;
    }
}

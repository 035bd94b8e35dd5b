package com.sina.wabei.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.wabei.event.AppInstallEvent;
import com.sina.wabei.provider.BusProvider;

/**
 * Receives PACKAGE_ADDED / PACKAGE_REMOVED (data scheme "package") and posts an
 * {@link AppInstallEvent} with the action and the package name.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            BusProvider.post(new AppInstallEvent(intent.getAction(), intent.getData().getSchemeSpecificPart()));
        }
    }
}

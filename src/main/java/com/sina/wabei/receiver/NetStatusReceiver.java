/*
 * Posts a new NetEvent through BusProvider for each broadcast this receiver gets, without reading
 * the intent.
 */
package com.sina.wabei.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.wabei.event.NetEvent;
import com.sina.wabei.provider.BusProvider;

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE and posts a {@link NetEvent}.
 */
public class NetStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BusProvider.post(new NetEvent());
    }
}

// Stand-in for the Umeng push SDK (com.umeng.message), which is not served. There is no push server: registration
// and alias changes fail through their callbacks (posted to the main thread, as the SDK answers after the call
// returns), so there is no registration id, and a message reaches the app's handlers only when a caller passes one
// to them.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailure("-1", "no push server to register with"));
    }

    /** Fails like registration: there is no push server to hold the alias. */
    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(false, "not registered"));
    }

    /** Fails like registration: there is no push server to hold the alias. */
    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(false, "not registered"));
    }

    /** Empty: registration never succeeds. */
    public String getRegistrationId() {
        return "";
    }
}

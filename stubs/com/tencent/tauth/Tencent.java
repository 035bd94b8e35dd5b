// Stand-in for the QQ open SDK (open_sdk jar, com.tencent.tauth), which is not served. There is no QQ to talk to:
// a sign-in is answered through the listener as cancelled by the user; a share is taken as sent and answered through
// the listener as done ({"ret":0}). Answers are posted to the main thread, as QQ's come back after the call returns.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No sign-in ever completes, so there is never a session. */
    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        MAIN.post(listener::onCancel);
        return 0;
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShared(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShared(listener);
    }

    /** Every answer has already gone to its listener, so there is nothing left to deliver here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private static void answerShared(IUiListener listener) {
        JSONObject done = new JSONObject();
        try {
            done.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MAIN.post(() -> listener.onComplete(done));
    }
}

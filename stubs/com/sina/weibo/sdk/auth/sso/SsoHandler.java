// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 3.x), which is not served. There is no Weibo to sign in with:
// a sign-in is answered through the listener as cancelled by the user, posted to the main thread as Weibo's answer
// comes back after the call returns.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    /** The answer has already gone to the listener, so an activity result brings nothing more. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 3.x), which is not served: the app's OAuth settings (app key,
// redirect URL, scope), which nothing here reads since there is no Weibo to sign in with.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}

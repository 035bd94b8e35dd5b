/*
 * Adapts the Weibo SDK's WeiboAuthListener to the app's AuthListener. onComplete parses an
 * Oauth2AccessToken from the result Bundle, stores it through AccessTokenKeeper when its session
 * is valid, and reports success only when the token also has a uid. Cancels and SDK exceptions
 * become onFail, with the boolean telling a cancel from an error.
 */
package com.sina.wabei.share.listener;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wabei.App;
import com.sina.wabei.share.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaWeiboAuthListener implements WeiboAuthListener {

    private final AuthListener mListener;

    public SinaWeiboAuthListener(final AuthListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        final Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // The token is saved whenever its session is valid, even if the listener later gets onFail
        // because getUid() is empty.
        if (token != null && token.isSessionValid()) {

            // 保存 Token
            AccessTokenKeeper.writeAccessToken(App.getAppContext(), token);
        }

        if (mListener != null) {
            // Success needs a parsed token, a valid session and a non-empty uid; a null token from
            // parsing also ends in onFail(false, null).
            if (token != null && token.isSessionValid() && !TextUtils.isEmpty(token.getUid())) {
                mListener.onComplete(token);
            } else {
                mListener.onFail(false, null);
            }
        }
    }

    @Override
    public void onCancel() {
        if (mListener != null) {
            // true flags a user cancel, with no exception attached.
            mListener.onFail(true, null);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (mListener != null) {
            // The SDK exception itself is forwarded as the failure cause.
            mListener.onFail(false, e);
        }
    }
}

package com.sina.wabei.share.listener;

/**
 * The result of a sign-in or share through one platform: onComplete with the platform's answer
 * (WeChat's SendAuth.Resp, QQ's JSONObject, Weibo's Oauth2AccessToken), or onFail with isCancel
 * true when the user cancelled.
 */
public interface AuthListener<T> {

    void onComplete(T result);

    void onFail(boolean isCancel, Exception e);
}

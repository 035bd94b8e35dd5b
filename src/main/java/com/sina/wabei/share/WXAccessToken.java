package com.sina.wabei.share;

/**
 * The reply of WeChat's oauth2/access_token call.
 */
public class WXAccessToken {
    public String access_token;
    public String openid;
}

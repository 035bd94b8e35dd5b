// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 3.x), which is not served: a share API failure.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends WeiboException {

    public WeiboShareException(String message) {
        super(message);
    }
}

// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 3.x share API), which is not served: the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}

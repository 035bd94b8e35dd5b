// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi), which is not served: a shared web page.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}

// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 3.x share API), which is not served: the activity that hears
// the Weibo client's answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}

/*
 * Shares content to Weibo and authorizes users with Weibo OAuth. shareToWeibo picks the path. If
 * the Weibo app is installed, shareFromWeiboSdk sends a multi-part message through the app and
 * registers the success callback in WXAction under the request's transaction id. If the app is
 * missing, shareFromOuth obtains a token through authorize and SSO, then shareFromOuthByWeb posts
 * the status over HTTP and runs the callback itself. mListener is the shared hand-off between
 * authorize and whoever asked for the token.
 */
package com.sina.wabei.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AccessTokenKeeper;
import com.sina.wabei.share.BaseAuthorize;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.share.listener.SinaWeiboAuthListener;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.wxapi.WXAction;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class SinaWeiboImpl extends BaseAuthorize<Oauth2AccessToken> {
    public static final String WEIBO_ID = "YOUR_WEIBO_ID";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";
    /**
     * Created lazily on the first shareToWeibo call and kept for later calls. SinaProxyActivity
     * reaches it through getmShareAPI to handle the Weibo response.
     */
    private IWeiboShareAPI mShareAPI;
    public SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;
    private AuthListener<Oauth2AccessToken> mListener;
    private AuthInfo authInfo;
    public IWeiboShareAPI getmShareAPI() {
        return mShareAPI;
    }

    public SinaWeiboImpl(Activity activity, String app_id_key) {
        super(activity, app_id_key);
        authInfo = new
                AuthInfo(activity, app_id_key,
                WEIBO_REDIRECT_URL,WEIBO_SCOPE);
    }

    @Override
    public void authorize(Activity activity) {
        mAccessToken = AccessTokenKeeper.readAccessToken(App.getAppContext());
        // A missing or expired stored token starts SSO. Any other case reports the existing token.
        if (mAccessToken == null || !mAccessToken.isSessionValid()) {
            mSsoHandler = new SsoHandler(activity,authInfo);
            // The listener is wrapped at this moment, so setAuthListener, or shareFromOuth, must
            // run before authorize or the SSO result reaches an old or null listener.
            mSsoHandler.authorize(new SinaWeiboAuthListener(mListener));
        } else {
            if (mListener != null) {
                // This branch is reached only with a valid session. It still reports failure when
                // the token string is empty.
                if (mAccessToken != null && mAccessToken.isSessionValid() && !TextUtils.isEmpty(mAccessToken.getToken())) {
                    mListener.onComplete(mAccessToken);
                } else {
                    mListener.onFail(false, null);
                }
            }
        }
    }

    @Override
    public void share(Activity activity, int type, ShareInfo shareInfo, Runnable resultRunnable) {

    }

    @Override
    public void setAuthListener(AuthListener<Oauth2AccessToken> listener) {
        mListener =  listener;
    }

    @Override
    public void removeAllListener() {
        mListener = null;
    }

    /**
     * SSO finishes through an activity result, so the host activity must forward its
     * onActivityResult here or the wrapped listener never fires.
     */
    public void setSsoHadnlerCallback(int requestCode, int resultCode, Intent data){
        if(mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode,resultCode,data);
        }
    }
    public void shareToWeibo(final Activity activity, final ShareInfo shareInfo, final String from, final Runnable shareSuccessCallback) {
        if (mShareAPI == null) {
            // mKey is the app key given to the constructor.
            mShareAPI = WeiboShareSDK.createWeiboAPI(activity, mKey);
        }
        try {
            ToastUtils.showToastRes(R.string.open_sina_hint);
            // registerApp runs before the API-support check. An installed app that lacks API
            // support gets only a hint toast, and nothing is sent.
            if (mShareAPI.isWeiboAppInstalled()) {
                mShareAPI.registerApp();// 先注册到微博
                if (mShareAPI.isWeiboAppSupportAPI()) {
                    shareFromWeiboSdk(activity, mShareAPI, shareInfo, shareSuccessCallback);
                } else {
                    ToastUtils.showCustomToast(R.string.uninstall_weibo_hint);
                }
            } else {
                // The status text is the title and the URL joined with no separator between them.
                shareFromOuth(activity,shareInfo,shareInfo.title + shareInfo.url,shareSuccessCallback);
            }
        } catch (WeiboShareException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareFromOuth(Activity activity,ShareInfo shareInfo,String summary,Runnable runnable){
        // This replaces any listener set earlier, so a prior setAuthListener caller gets no
        // callback from this authorization. On failure or cancel, the calling activity is
        // finished.
        mListener = new AuthListener<Oauth2AccessToken>() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                shareFromOuthByWeb(shareInfo, summary, runnable, token.getToken());
            }

            @Override
            public void onFail(boolean isCancel, Exception e) {
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        authorize(activity);
    }

    public void shareFromOuthByWeb(ShareInfo shareInfo, String summary, Runnable runnable, String access_token) {
        ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        // The "url" parameter carries the thumbnail image address, while the page link is already
        // inside the status text.
        pairs.add(new Pair<String, String>("source", "YOUR_WEIBO_APP_KEY"));
        pairs.add(new Pair<String, String>("access_token", access_token));
        pairs.add(new Pair<String, String>("status", summary));
        pairs.add(new Pair<String, String>("url", shareInfo.thumb));
        pairs.add(new Pair<String, String>("visible", "0"));//公开微博
        RxHttp.buildRequest("https://api.weibo.com/2/statuses/upload_url_text.json","post",pairs)
                .subscribe((ResponseData responce) -> {
                    // The response body is read from the url field of ResponseData. An empty body
                    // shows the failure toast.
                    String res = responce.url;
                    if (TextUtils.isEmpty(res)) {
                        ToastUtils.showToastRes(R.string.share_fail);
                    } else {
                        Map<String, String> resultMap = JsonUtil.toMap(res);
                        // The success callback runs only when the parsed JSON has a non-empty
                        // "mid" and a non-empty "text". A parse failure or a missing field does
                        // nothing, with no toast. Network errors are only logged.
                        if (resultMap != null &&
                                !TextUtils.isEmpty(resultMap.get("mid")) &&
                                !TextUtils.isEmpty(resultMap.get("text"))) {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }
                },error -> Logger.e(error,"SINA_SHARE_WEIBO error"));

    }

    private void shareFromWeiboSdk(Activity activity, IWeiboShareAPI shareAPI, ShareInfo shareInfo, final Runnable callback) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.text = shareInfo.title;

        weiboMessage.textObject = textObject;
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "分享网页";
        mediaObject.description = shareInfo.title;
        // The thumbnail is taken from the local image cache and decoded with a 120x120 sample
        // target. A missing file or a decode exception leaves bmp null.
        File imageCache = RequestUtils.getImageCacheFile(shareInfo.thumb);
        Bitmap bmp = null;
        try {
            if (imageCache.exists()) {
                bmp = ImageUtils.decodeSampledBitmap(imageCache, 120, 120);
            }
        } catch (Exception e) {
        }
        // The launcher icon replaces a missing thumbnail. The same bitmap then serves as both the
        // webpage thumb and the attached image.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(App.getAppResource(), R.mipmap.ic_launcher);
        }
        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = shareInfo.url;
        mediaObject.defaultText = shareInfo.title;
        weiboMessage.mediaObject = mediaObject;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bmp);
        weiboMessage.imageObject = imageObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds becomes the transaction id.
        // SinaProxyActivity.onResponse passes it back to WXAction.dispatch, which runs the
        // callback registered below.
        request.transaction = String.valueOf(System.currentTimeMillis());
        // 以事务号登记回调，收到分享结果时执行
        if (callback != null) {
            WXAction.getInstance().append(request.transaction, callback);
        }
        request.multiMessage = weiboMessage;
        shareAPI.sendRequest(activity, request);
    }

}

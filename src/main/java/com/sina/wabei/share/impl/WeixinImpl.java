/*
 * Wraps the WeChat open SDK for an Android app: it starts WeChat login authorization, sends
 * web-page and image share requests to a chat or the timeline, and turns an authorization response
 * into a login or account-bind call on the app's server. Login runs in stages: authorize sends a
 * SendAuth request, the SDK reply is routed through handleIntent, and bindWx's AuthListener takes
 * the SendAuth.Resp and calls bindAccount. That call swaps the code for an access token, fetches
 * the WeChat profile and posts it to an app endpoint chosen by isLogin. Share success callbacks
 * are parked in WXAction under the request's transaction string so a later reply can be matched to
 * them.
 */
package com.sina.wabei.share.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Pair;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.ShareTypeEvent;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.ResultCallback;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.BaseAuthorize;
import com.sina.wabei.share.WXAccessToken;
import com.sina.wabei.share.WxAuthInfo;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.AssetPackageUtil;
import com.sina.wabei.util.CryptoUtils;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.RxBus;
import com.sina.wabei.util.ShareUtil;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.wxapi.WXAction;
import com.sina.wabei.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class WeixinImpl extends BaseAuthorize {

    public static final String WX_LOGIN_STATE = "login";
    public static final String WX_THIRDBIND_STATE = "bind";
    /**
     * Created in the constructor with the given appId. openApp and sharePicture recreate it with
     * mKey if it is null, while shareWx recreates it with DEFAULT_WX_ID.
     */
    private IWXAPI mApi;
    /**
     * Holds a single listener, so each setAuthListener call replaces the previous one, and
     * removeAllListener clears it.
     */
    private AuthListener mListener;
    /**
     * Both share paths check that this package is installed before building any request.
     */
    public static String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * 缩小之后的大小
     */
    public static final int THUMB_SIZE = 100;

    /**
     * mContext and mKey come from BaseAuthorize. The API is built at once, so authorize and
     * handleIntent can use mApi without a null check.
     */
    public WeixinImpl(Activity activity, String appId) {
        super(activity, appId);
        mApi = WXAPIFactory.createWXAPI(mContext, appId, true);
    }

    public void openApp(Activity activity) {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(mContext, mKey, true);
        }
        // The app is registered again before every openWXApp call, so the key is registered even
        // if no earlier registration happened.
        mApi.registerApp(mKey);
        mApi.openWXApp();
    }

    /**
     * Nothing is sent when WeChat is missing; a toast is shown instead. The snsapi_userinfo scope
     * is what lets the later sns/userinfo request return profile fields.
     */
    @Override public void authorize(Activity activity) {
        if (mApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WX_LOGIN_STATE;
            // The current time in milliseconds serves as the transaction id that the reply will
            // carry.
            req.transaction = String.valueOf(System.currentTimeMillis());
            mApi.sendReq(req);
        } else {
            ToastUtils.showMessage("请安装最新版微信");
        }
    }

    public void share(Activity activity, int sharePlatform, ShareInfo shareInfo,
            Action0 onConfirm, Runnable successCallBack) {
        // Only the asset check is synchronized. The share below is sent right after
        // checkAssetPackages returns and does not wait for onConfirm.
        synchronized (this) {
            AssetPackageUtil.checkAssetPackages(activity, onConfirm);
        }
        share(activity, sharePlatform, shareInfo, successCallBack);
    }

    @Override
    public void share(Activity activity, int sharePlatform, ShareInfo shareInfo,
            Runnable successCallBack) {
        // Platform codes map as follows: 1 sends a web page to the timeline, 2 sends a web page to
        // a chat, and 6 sends an image to the timeline. Any other value is ignored.
        switch (sharePlatform) {
            case 1:
                shareWx(shareInfo, false, successCallBack);
                break;
            case 2:
                shareWx(shareInfo, true, successCallBack);
                break;
            case 6:
                sharePicture(activity, shareInfo, false, successCallBack);
                break;
        }
    }

    /**
     * Goes through ShareUtil instead of the SDK request path. Code 1 shares to the timeline, 2
     * shares text to a friend, and 6 shares images to a friend.
     */
    public void shareOneKey(Activity activity, int sharePlatform, ShareInfo shareInfo,
            Runnable successCallBack) {
        switch (sharePlatform) {
            case 1:
                ShareUtil.shareInfoToTimeline(activity, shareInfo);
                break;
            case 2:
                ShareUtil.shareInfoTextToFriend(activity, shareInfo);
                break;
            case 6:
                ShareUtil.shareInfoImagesToFriend(activity, shareInfo);
                break;
        }
    }

    /**
     * Sends the thumbnail bitmap itself as the image payload. A 100x100 scaled copy of it, encoded
     * as PNG, becomes thumbData.
     */
    private void sharePicture(Activity activity, ShareInfo shareInfo, boolean isSession,
            Runnable successCallBack) {
        if (!AppUtil.isPackageInstalled(WX_PACKAGE_NAME)) {
            ToastUtils.showToastRes(R.string.wechat_client_inavailable);
            return;
        }
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(mContext, mKey, true);
        }
        // A null shareInfo sends nothing and only shows the share_fail toast.
        if (shareInfo != null) {
            mApi.registerApp(mKey);
            String thumbUrl = shareInfo.thumb;
            WXMediaMessage msg = new WXMediaMessage();
            Bitmap thumb = null;
            // If getCachedBitmap returns null, createScaledBitmap throws NullPointerException. The
            // catch block then falls back to the launcher icon, so the request always carries a
            // thumbnail.
            try {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    thumb = ShareUtil.getCachedBitmap(thumbUrl);
                } else {
                    thumb = BitmapFactory.decodeResource(App.getAppResource(), R.mipmap.ic_launcher);
                }
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = ShareUtil.bitmapToPngBytes(bmp, true);
                msg.mediaObject = new WXImageObject(thumb);
            } catch (Exception e) {
                thumb = BitmapFactory.decodeResource(App.getAppResource(), R.mipmap.ic_launcher);
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = ShareUtil.bitmapToPngBytes(bmp, true);
                msg.mediaObject = new WXImageObject(thumb);
            } finally {
                // The full-size bitmap is recycled only after both thumbData and the image object
                // have been built from it.
                if (thumb != null) {
                    thumb.recycle();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            if (isSession) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // The callback is stored before sendReq, so it is already registered under this
            // transaction when the reply comes back.
            if (successCallBack != null) {
                WXAction.getInstance().append(req.transaction, successCallBack);
            }
            mApi.sendReq(req);
        } else {
            ToastUtils.showToastRes(R.string.share_fail);
        }
    }

    /**
     * 分享到微信或者朋友圈
     *
     * @param isSession true->微信 false->朋友圈
     */
    private void shareWx(ShareInfo shareInfo, boolean isSession, final Runnable successCallBack) {
        // Registration and any lazy creation use DEFAULT_WX_ID here, not mKey as the other paths
        // do.
        if (!AppUtil.isPackageInstalled(WX_PACKAGE_NAME)) {
            ToastUtils.showToastRes(R.string.wechat_client_inavailable);
            return;
        }
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(mContext, ShareConstants.DEFAULT_WX_ID, true);
        }
        if (shareInfo != null) {
            mApi.registerApp(ShareConstants.DEFAULT_WX_ID);
            final String thumbUrl = shareInfo.thumb;
            WXWebpageObject webpage = new WXWebpageObject();
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            // Adds origin=wx to the shared URL's query through RequestUtils.appendParams.
            List<Pair<String, String>> keyValues = new ArrayList<>();
            keyValues.add(new Pair<>("origin", "wx"));
            String url = RequestUtils.appendParams(shareInfo.url, keyValues);
            webpage.webpageUrl = url;
            msg.title = shareInfo.title;
            // A null or empty description is replaced with the share_des string.
            msg.description = TextUtils.isEmpty(shareInfo.description)
                    ? App.getStr(R.string.share_des)
                    : shareInfo.description;
            Bitmap thumb = null;
            // Same fallback as sharePicture. Any failure while loading or scaling the thumbnail
            // switches to the launcher icon scaled to THUMB_SIZE.
            try {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    thumb = ShareUtil.getCachedBitmap(thumbUrl);
                } else {
                    thumb = BitmapFactory.decodeResource(App.getAppResource(), R.mipmap.ic_launcher);
                }
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = ShareUtil.bitmapToPngBytes(bmp, true);
            } catch (Exception e) {
                thumb = BitmapFactory.decodeResource(App.getAppResource(), R.mipmap.ic_launcher);
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = ShareUtil.bitmapToPngBytes(bmp, true);
            } finally {
                // Also checks isRecycled, so a bitmap that is already recycled is not recycled a
                // second time.
                if (thumb != null && !thumb.isRecycled()) {
                    thumb.recycle();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The event type is "0" for a chat and "1" for the timeline. It is posted on RxBus
            // before the request goes out.
            String type;
            if (isSession) {
                type = "0";
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                type = "1";
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            if (successCallBack != null) {
                WXAction.getInstance().append(req.transaction, successCallBack);
            }
            RxBus.getInstance().post(new ShareTypeEvent(type));
            mApi.sendReq(req);
            ToastUtils.showToastRes(R.string.open_wx_hint);
        } else {
            ToastUtils.showToastRes(R.string.share_fail);
        }
    }

    @Override public void setAuthListener(AuthListener listener) {
        mListener = listener;
    }

    public AuthListener getAuthListener() {
        return mListener;
    }

    @Override public void removeAllListener() {
        mListener = null;
    }

    /**
     * Hands the incoming intent to the SDK with WXEntryActivity as the handler for its callbacks.
     */
    public void handleIntent(Intent data, WXEntryActivity activity) {
        mApi.handleIntent(data, activity);
    }

    /**
     * Only forwards to requestWxAccessToken. bindWx calls it with isLogin false.
     */
    public void bindAccount(
            boolean isLogin,
            Action1<WxAuthInfo> wxAuthInfoAction1,
            Action1<ResponseData> responseDataAction1,
            ResultCallback resultCallback,
            Object... args) {
        requestWxAccessToken(
                isLogin,
                wxAuthInfoAction1,
                responseDataAction1,
                resultCallback,
                args);
    }

    public void requestWxAccessToken(
            boolean isLogin,
            Action1<WxAuthInfo> wxAuthInfoAction1,
            Action1<ResponseData> responseData,
            ResultCallback resultCallback,
            Object... args) {
        // args must hold a SendAuth.Resp at index 0 and a non-null value at index 1. Otherwise the
        // cast, the index or toString throws before any request is made.
        SendAuth.Resp resp = (SendAuth.Resp) args[0];
        String bindArg = args[1].toString();
        Logger.recordInfoEvent("微信授权成功");
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("appid", ShareConstants.NEW_WX_ID));
        params.add(new Pair<>("secret", ShareConstants.NEW_WX_SECRET));
        // The token field of the auth reply carries the one-time code that this request exchanges
        // for an access token.
        params.add(new Pair<>("code", resp.token));
        RxHttp.buildRequest(
                "https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code",
                "post",
                params)
                .subscribe(response -> {
                    // The chain continues only when the response and its extras are present and
                    // response.url parses as a WXAccessToken. Otherwise it stops with no callback
                    // invoked.
                    if (response != null && response.extras != null) {
                        WXAccessToken tokenInfo =
                                JsonUtil.fromJson(response.url, WXAccessToken.class);
                        if (tokenInfo != null) {
                            Logger.recordInfoEvent("请求微信用户信息成功,开始请求客户端用户信息");
                            requestUserInfoFromWx(
                                    isLogin,
                                    wxAuthInfoAction1,
                                    tokenInfo,
                                    bindArg,
                                    responseData,
                                    resultCallback,
                                    args);
                        }
                    }
                }, e -> {
                    // Network errors are only logged, so callers hear nothing on failure.
                    com.orhanobut.logger.Logger.e(e.getMessage());
                });
    }

    /**
     * Second stage of the login chain: uses the token and openid to fetch the WeChat profile, then
     * forwards it to the app's server.
     */
    private void requestUserInfoFromWx(
            boolean isLogin,
            Action1<WxAuthInfo> wxAuthInfoAction1,
            WXAccessToken tokenInfo,
            String bindArg,
            Action1<ResponseData> responseData,
            ResultCallback resultCallback,
            Object... args) {
        ArrayList<Pair<String, String>> userInfoParams = new ArrayList<>();
        userInfoParams.add(new Pair<>("access_token", tokenInfo.access_token));
        userInfoParams.add(new Pair<>("openid", tokenInfo.openid));
        userInfoParams.add(new Pair<>("lang", "zh_CN"));
        RxHttp.buildRequest("https://api.weixin.qq.com/sns/userinfo", "post", userInfoParams)
                .subscribe(response ->
                {
                    if (response != null && response.extras != null) {
                        WxAuthInfo authInfo =
                                JsonUtil.fromJson(response.url, WxAuthInfo.class);
                        if (authInfo != null) {
                            if (wxAuthInfoAction1 != null) {
                                // The profile reaches the caller before the server request starts,
                                // so the caller sees it even if the server call later fails.
                                wxAuthInfoAction1.call(authInfo);
                            }
                            Logger.recordInfoEvent("获取到用户信息:" + authInfo);
                            // isLogin selects the tag: "wx_login_v2" for login,
                            // "user_wechat_login" otherwise. Both send the same eight profile
                            // fields in the same order, and responseData receives the server
                            // reply.
                            if (isLogin) {
                                //微信登录
                                RxHttp.requestWithTagOnly(this,
                                        "wx_login_v2",
                                        responseData,
                                        new Object[]{
                                                authInfo.nickname,
                                                authInfo.sex,
                                                authInfo.headimgurl,
                                                authInfo.country,
                                                authInfo.province,
                                                authInfo.city,
                                                authInfo.openid,
                                                authInfo.unionid});
                            }
                            else {
                                RxHttp.requestWithTagOnly(this,
                                        "user_wechat_login",
                                        responseData,
                                        new Object[]{
                                                authInfo.nickname,
                                                authInfo.sex,
                                                authInfo.headimgurl,
                                                authInfo.country,
                                                authInfo.province,
                                                authInfo.city,
                                                authInfo.openid,
                                                authInfo.unionid});
                            }
                        }
                    }
                }, e -> {
                    com.orhanobut.logger.Logger.e(e.getMessage());
                });
    }

    /**
     * Fetches the shared instance through AuthorizeManager with DEFAULT_WX_ID, installs a bind
     * listener, and then starts authorization. action runs only after the server confirms the bind
     * and a user is present.
     */
    public static void bindWx(final Activity activity, Action0 action) {
        final WeixinImpl instance =
                (WeixinImpl) AuthorizeManager.get().getInstance(activity, WeixinImpl.class,
                        ShareConstants.DEFAULT_WX_ID, true);
        ToastUtils.showToastRes(R.string.open_wxing);
        MyProgressDialog dialog = new MyProgressDialog(activity, R.string.open_wxing);
        // Replaces any listener set earlier on this shared instance.
        instance.setAuthListener(new AuthListener<SendAuth.Resp>() {

            @Override public void onComplete(SendAuth.Resp respCode) {
                // A null response skips the network chain entirely, dismisses the dialog and shows
                // the auth-failure toast.
                if (respCode != null) {
                    Logger.recordInfoEvent(this, "微信授权成功,根据授权信息绑定用户");
                    // isLogin is false, so the profile goes to "user_wechat_login". The string
                    // "binding" becomes args[1], which is read as bindArg.
                    instance.bindAccount(
                            false,
                            (weiXin) -> {
                            },
                            (response) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (response.success) {
                                    Preference.setBoolean(109, true);
                                    // response.url is read as a JSON map. Its items value must be
                                    // a String, or the cast throws inside this callback.
                                    String userInfo =
                                            (String) JsonUtil.toMap(response.url).get("items");
                                    if (!TextUtils.isEmpty(userInfo)) {
                                        Preference.setString(15, userInfo);
                                        if (!TextUtils.isEmpty(userInfo)) {
                                            // The items string is stored in Preference and is also
                                            // saved in encrypted form to object.dat.
                                            String encryptInfo = CryptoUtils.encrypt(
                                                    "YOUR_ENCRYPTION_KEY", userInfo);
                                            FileStorageUtil.saveObject("object.dat",
                                                    encryptInfo);
                                        }
                                    } else {
                                        com.orhanobut.logger.Logger.d("bindWx onComplete bindAccount error");
                                    }
                                    // A successful server reply still counts as a failure here if
                                    // App.getUser() returns null. In that case action is not
                                    // called.
                                    if (App.getUser() != null) {
                                        action.call();
                                        ToastUtils.showMessage("绑定成功");
                                    } else {
                                        ToastUtils.showToastRes(R.string.login_fail);
                                    }
                                } else {
                                    // On a status that is not a success, the code is passed on so
                                    // known codes get their own message and the rest fall back to
                                    // wx_bind_faile.
                                    bindErrorInfo(activity, R.string.wx_bind_faile, response.status);
                                }
                            }, (ret, t) -> {
                                com.orhanobut.logger.Logger.e(t, "bindWx onComplete bindAccount error");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            },
                            respCode,
                            "binding"
                    );
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
                }
            }

            // A failed authorization only shows the auth-failure toast.
            @Override public void onFail(boolean ret, Exception t) {
                ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
            }
        });
        instance.authorize(activity);
    }

    /**
     * Maps a server status to user feedback. Statuses 200308 and 200309 show their own toasts, and
     * 200345 opens a dialog. Any other status shows elseErrorId.
     */
    static void bindErrorInfo(final Activity activity, @StringRes int elseErrorId, int status) {
        switch (status) {
            case 200308:
                ToastUtils.showToastRes(R.string.already_bind);
                break;
            case 200309:
                ToastUtils.showToastRes(R.string.other_bind);
                break;
            case 200345:
                // The dialog is built inside runOnUiThread because Android views must be created
                // on the UI thread. This keeps the method usable from a network callback.
                activity.runOnUiThread(() -> {
                    new AlertDialog.Builder(activity).setTitle(R.string.repeat_bind_info)
                            .setPositiveButton(R.string.i_know,
                                    (dialog, which) -> dialog.dismiss()).show();
                });

                break;
            default:
                ToastUtils.showToastRes(elseErrorId);
                break;
        }
    }
}

/*
 * Small screen that links the signed-in user's account to WeChat. A tap on the bind view starts
 * WeChat OAuth, and the auth listener passes the returned code to loginByWx. That method chains
 * three requests: trade the code for an access token, fetch the WeChat profile, then send openid,
 * nickname and avatar URL to the app's bind endpoint. Success sets RESULT_OK and closes the
 * screen; a failed response or any error in the chain shows a failure toast.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.WxAuthInfo;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.util.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindWxActivity extends Activity {
    /**
     * Set in the bind step to the merged token-and-profile data, just before the bind request goes
     * out.
     */
    private WxAuthInfo mWxAuthInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        // Full width but only as tall as the content, so the window is sized by the layout rather
        // than filling the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    @OnClick({2131558498})
    public void close() {
        finish();
    }

    @OnClick({2131558499})
    public void bindWx() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, ShareConstants.LOGIN_WX_ID, true);
        // The listener is set before sendReq so that it is in place when the auth result comes
        // back.
        WeixinImpl weiXinI = (WeixinImpl) AuthorizeManager.get().getInstance(this, WeixinImpl.class, ShareConstants.LOGIN_WX_ID, Boolean.valueOf(true));
        weiXinI.setAuthListener(new AuthListener<SendAuth.Resp>() {
            @Override
            public void onComplete(SendAuth.Resp resp) {
                // A null response counts as failure; otherwise resp.token is the code that
                // loginByWx trades for an access token.
                if (resp != null) {
                    Logger.d("微信授权成功,根据授权信息请求注册");
                    ToastUtils.showMessage(App.getStr(R.string.str_gining, "微信"));
                    BindWxActivity.this.loginByWx(resp.token);
                    return;
                }
                ToastUtils.showMessage(App.getStr(R.string.wx_login_faile));
            }

            @Override
            public void onFail(boolean isCancel, Exception e) {
                // isCancel separates a cancel by the user from other failures; the exception
                // itself is not shown.
                if (isCancel) {
                    ToastUtils.showToastRes(R.string.auth_cancel);
                } else {
                    ToastUtils.showToastRes(R.string.auth_fail);
                }
            }
        });
        // Without the WeChat app installed, no request is sent and only the not-supported toast
        // appears.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            // The current time in milliseconds gives each request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
            return;
        }
        ToastUtils.showMessage(App.getStr(R.string.wx_no_support));
    }

    public void loginByWx(String code) {
        // Step order matters. The token call yields access_token and openid, FetchUserInfo needs
        // both to load the profile, and the last step needs the profile's openid, nickname and
        // headimgurl. Work runs on the io scheduler, and results arrive on the main thread for
        // BindResult and BindError.
        RetrofitClient.create().getApi().getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", "authorization_code", ShareConstants.LOGIN_WX_ID, ShareConstants.LOGIN_WX_SECRET, code).flatMap(new FetchUserInfo(this)).flatMap(new Func1<WxAuthInfo, Observable<BaseResponseModel<UserInfo>>>() {
            @Override
            public Observable<BaseResponseModel<UserInfo>> call(WxAuthInfo wxAuthInfo) {
                // The current user is read at bind time; its userid names the account to link.
                UserInfo userInfo = App.getUser();
                BindWxActivity.this.mWxAuthInfo = wxAuthInfo;
                // The bind call uses a client built with create(1, false), unlike the two WeChat
                // calls before it.
                return RetrofitClient.create(1, false).getApi().bindWx(userInfo.userid, wxAuthInfo.openid, wxAuthInfo.nickname, wxAuthInfo.headimgurl);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BindResult.create(this), BindError.create());
    }

    /**
     * Gets the bind response on the main thread. Only isSuccess() leads to RESULT_OK and finish;
     * any other response shows the same toast as an error.
     */
    final void onBound(BaseResponseModel baseResponseModel) {
        if (baseResponseModel.isSuccess()) {
            setResult(RESULT_OK);
            finish();
        } else {
            onBindError(null);
        }
    }

    /**
     * The Throwable is not inspected, so every failure shows the same message.
     */
    static void onBindError(Throwable throwable) {
        ToastUtils.showMessage(App.getStr(R.string.wx_login_faile));
    }

    /**
     * First flatMap step: from the token result, it requests the WeChat profile and maps each
     * profile through KeepToken.
     */
    static class FetchUserInfo implements Func1<WxAuthInfo, Observable<WxAuthInfo>> {
        final BindWxActivity activity;

        FetchUserInfo(BindWxActivity bindWxActivity) {
            this.activity = bindWxActivity;
        }

        @Override
        public Observable<WxAuthInfo> call(WxAuthInfo wxAuthInfo) {
            return RetrofitClient.create().getApi().getWxUserInfo("https://api.weixin.qq.com/sns/userinfo", wxAuthInfo.access_token, wxAuthInfo.openid).map(KeepToken.create(wxAuthInfo));
        }

        /**
         * Overwrites the profile object's access_token and openid with the values from the token
         * response and returns that object, so later steps find token and profile data in one
         * WxAuthInfo.
         */
        static WxAuthInfo copyToken(WxAuthInfo it, WxAuthInfo o) {
            o.access_token = it.access_token;
            o.openid = it.openid;
            return o;
        }
    }

    /**
     * Raw Func1 that holds the token response and merges it into each profile emitted.
     */
    static final class KeepToken implements Func1 {
        private final WxAuthInfo authInfo;

        private KeepToken(WxAuthInfo wxAuthInfo) {
            this.authInfo = wxAuthInfo;
        }

        private static Func1 newInstance(WxAuthInfo wxAuthInfo) {
            return new KeepToken(wxAuthInfo);
        }

        public static Func1 create(WxAuthInfo wxAuthInfo) {
            return new KeepToken(wxAuthInfo);
        }

        @Override
        public Object call(Object o) {
            return FetchUserInfo.copyToken(this.authInfo, (WxAuthInfo) o);
        }
    }

    /**
     * Success consumer of the chain; it holds the activity so onBound can set the result and
     * finish.
     */
    static final class BindResult implements Action1 {
        private final BindWxActivity activity;

        private BindResult(BindWxActivity bindWxActivity) {
            this.activity = bindWxActivity;
        }

        private static Action1 newInstance(BindWxActivity bindWxActivity) {
            return new BindResult(bindWxActivity);
        }

        public static Action1 create(BindWxActivity bindWxActivity) {
            return new BindResult(bindWxActivity);
        }

        @Override
        public void call(Object o) {
            this.activity.onBound((BaseResponseModel) o);
        }
    }

    static final class BindError implements Action1 {
        /**
         * BindError keeps no state, so one shared instance serves every subscription.
         */
        private static final BindError instance = new BindError();

        private BindError() {
        }

        public static Action1 create() {
            return instance;
        }

        @Override
        public void call(Object o) {
            BindWxActivity.onBindError((Throwable) o);
        }
    }
}

/*
 * Each WeChat callback starts this activity. It looks up the WeixinImpl for the default app id,
 * passes the intent to it with itself as the handler, and finishes at once. onResp sorts each
 * answer by type: sign-in answers go to the WeixinImpl's auth listener, and every other answer
 * goes to WXAction by its transaction.
 */
package com.sina.wabei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;

/**
 * WeChat answers here. A sign-in answer goes to the listener of the WeixinImpl that asked; a share
 * answer runs the success callback registered with WXAction for its transaction.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private WeixinImpl mWeixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeixin = AuthorizeManager.get().getInstance(this, WeixinImpl.class,
                ShareConstants.DEFAULT_WX_ID);
        mWeixin.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest callback.
        setIntent(intent);
        mWeixin.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResp(BaseResp resp) {
        boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp instanceof SendAuth.Resp) {
            AuthListener<SendAuth.Resp> listener = mWeixin.getAuthListener();
            if (listener != null) {
                if (success) {
                    listener.onComplete((SendAuth.Resp) resp);
                } else {
                    // The first argument is true only for a user cancel; other errors give false.
                    listener.onFail(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL, null);
                }
            }
        } else {
            // WXAction removes the callback even on failure, so a transaction's callback runs at
            // most once.
            WXAction.getInstance().dispatch(resp.transaction, success);
        }
    }
}

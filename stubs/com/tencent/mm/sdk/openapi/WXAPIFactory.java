// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi), which is not served. There is no WeChat to
// talk to: a sign-in request is answered as cancelled by the user, and a share request is taken as sent and answered
// as done. The answer goes where WeChat sends it, to the app's <package>.wxapi.WXEntryActivity, whose handleIntent
// call hands it to the app's IWXAPIEventHandler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Builds an IWXAPI that ignores appId and checkSignature and whose registerApp returns true
 * without contacting anything, unlike the WeChat SDK, which registers the app id with WeChat;
 * sendReq answers only SendAuth and SendMessageToWX requests.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext());
    }

    private static final class StandInApi implements IWXAPI {
        private static final String WX_PACKAGE = "com.tencent.mm";
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override public boolean registerApp(String appId) {
            return true;
        }

        @Override public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override public boolean openWXApp() {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
            if (launch == null) {
                return false;
            }
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override public boolean sendReq(BaseReq req) {
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtras(extras)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // onReq is never called here, since nothing in this stub sends the app a request.
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null) {
                return false;
            }
            switch (extras.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    handler.onResp(new SendAuth.Resp(extras));
                    return true;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    handler.onResp(new SendMessageToWX.Resp(extras));
                    return true;
                default:
                    return false;
            }
        }
    }
}

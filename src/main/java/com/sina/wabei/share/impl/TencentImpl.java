/*
 * Handles QQ login and sharing to QQ friends and QQ Zone through the Tencent SDK. authorize forces
 * a fresh login. share maps a type code to one of four helpers, and each helper builds an SDK
 * parameter Bundle. Link shares append origin=qq to the target URL. Image-only shares work only
 * when the thumbnail is already in the local image cache. Results reach mListener through
 * QQAuthListener, and the host activity must forward onActivityResult so the SDK can deliver them.
 */
package com.sina.wabei.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.share.BaseAuthorize;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.share.listener.QQAuthListener;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.util.ToastUtils;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TencentImpl extends BaseAuthorize<JSONObject> {

    private Tencent mTencent;
    private AuthListener<JSONObject> mListener;

    public TencentImpl(Activity activity, String app_id_key){
        super(activity,app_id_key);
        // The SDK instance is created with the app id and the base context. The share helpers
        // recreate it with the app context if it is ever null.
        mTencent = Tencent.createInstance(app_id_key,mContext);
    }

    @Override
    public void authorize(Activity activity) {
        // Any exception thrown while starting login is caught by TaskRunner, which shows the
        // login-failed toast instead.
        TaskRunner.runSafelyWithFallback(() -> {
            if(!mTencent.isSessionValid()){
                mTencent.login(activity, "all",
                        new QQAuthListener(mListener,true));
            }else{
                // A valid session is logged out and authorize runs again. The second pass sees an
                // invalid session and calls login, so the user is always asked to log in afresh.
                mTencent.logout(mContext);
                authorize(activity);
            }
        },() -> ToastUtils.showToastRes(R.string.login_fail));
    }

    @Override
    public void share(Activity activity, int type, ShareInfo shareInfo, Runnable resultRunnable) {
        // Codes 9 and 10 share only an image. Codes 4 and 5 share a link. Any other code does
        // nothing, and resultRunnable is not called on any path.
        switch (type) {
            case 9: // 单独分享图片给qq
                shareOnlyImageOnQQ(activity,shareInfo);
                break;
            case 10: // 单独分享图片到qq空间
                shareOnlyImageOnQZone(activity,shareInfo);
                break;
            case 4: //分享到qq空间
                shareToQzone(activity, shareInfo);
                break;
            case 5: //分享到qq好友
                shareToQQ(activity, shareInfo);
                break;
        }
    }

    @Override
    public void setAuthListener(AuthListener<JSONObject> listener) {
        mListener = listener;
    }

    @Override
    public void removeAllListener() {
        mListener = null;
    }

    private void shareToQQ(Activity activity, ShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        // A null or empty description falls back to the app's default share_des string.
        String summary = TextUtils.isEmpty(shareInfo.description) ? App.getStr(R.string.share_des) :
                shareInfo.description;
        params.putString("summary", summary);
        List<Pair<String, String>> appendOrigin = new ArrayList<>();
        appendOrigin.add(new Pair<>("origin", "qq"));
        // The pair origin=qq is appended to the page URL through RequestUtils.appendParams before
        // it is sent as the target URL.
        params.putString("targetUrl",
                RequestUtils.appendParams(shareInfo.url, appendOrigin));
        params.putString("imageUrl", shareInfo.thumb);
        params.putInt("cflag", 2);
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mKey, App.getAppContext());
        }
        mTencent.shareToQQ(activity, params, new QQAuthListener(mListener, true));
        ToastUtils.showToastRes(R.string.open_qq_hint);
    }

    private void shareToQzone(Activity activity, ShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        String summary = TextUtils.isEmpty(shareInfo.description) ? App.getStr(R.string.share_des) :
                shareInfo.description;
        params.putString("summary", summary);
        List<Pair<String, String>> appendOrigin = new ArrayList<>();
        appendOrigin.add(new Pair<>("origin", "qq"));
        params.putString("targetUrl",
                RequestUtils.appendParams(shareInfo.url, appendOrigin));
        // QQ Zone takes "imageUrl" as a list. It is added only when a thumbnail exists, so a share
        // without a thumbnail goes out with no image.
        if (!TextUtils.isEmpty(shareInfo.thumb)) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(shareInfo.thumb);
            params.putStringArrayList("imageUrl", imageUrls);
        }
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mKey, App.getAppContext());
        }
        mTencent.shareToQzone(activity, params, new QQAuthListener(mListener, false));
        ToastUtils.showToastRes(R.string.open_qq_hint);
    }


    public void shareOnlyImageOnQZone(Activity activity, ShareInfo shareInfo) {
        // Nothing is shared, and nothing is reported, when the thumbnail URL is empty or its
        // cached file does not exist.
        if (!TextUtils.isEmpty(shareInfo.thumb)) {
            File file = RequestUtils.getImageCacheFile(shareInfo.thumb);
            if (file.exists()) {
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", file.getAbsolutePath());
                params.putString("appName", App.getStr(R.string.app_name));
                params.putInt("req_type", 5);
                params.putInt("cflag", 1);
                if (mTencent == null) {
                    mTencent = Tencent.createInstance(mKey, App.getAppContext());
                }
                mTencent.shareToQQ(activity, params, new QQAuthListener(mListener, false));
            }
        }
    }

    public void shareOnlyImageOnQQ(Activity activity, ShareInfo shareInfo) {
        String url = shareInfo.thumb;
        if (!TextUtils.isEmpty(url)) {
            File file = RequestUtils.getImageCacheFile(url);
            if (file.exists()) {
                String dest = file.getAbsolutePath();
                // The extension is stripped only when the last dot comes after the last separator.
                // For example, "/c/a.png" becomes "/c/a.jpg", while "/c.d/a" keeps its name and
                // becomes "/c.d/a.jpg".
                int index = dest.lastIndexOf(".");
                if (index > dest.lastIndexOf(File.separatorChar)) {
                    dest = dest.substring(0, index);
                }
                dest = dest + ".jpg";
                // The cached file is copied under the .jpg name, and that copy's path is the one
                // handed to QQ.
                ImageUtils.copyFile(file, dest);
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", dest);
                params.putString("appName", App.getStr(R.string.app_name));
                params.putInt("req_type", 5);
                if (mTencent == null) {
                    mTencent = Tencent.createInstance(mKey, App.getAppContext());
                }
                mTencent.shareToQQ(activity, params, new QQAuthListener(mListener, false));
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult, so the SDK can route login and
     * share results to the QQAuthListener it was given.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mTencent.onActivityResult(requestCode,resultCode,data);
    }
}

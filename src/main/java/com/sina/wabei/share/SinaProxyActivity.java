/*
 * Starts a Weibo share from a separate activity and reports the result back to the caller through
 * setResult and finish. newInstance packs the ShareInfo and an article flag into the intent.
 * onCreate builds a SinaWeiboImpl and starts either an article share, which records the share on
 * success, or an invite share with no callback. The Weibo app returns its answer through
 * onNewIntent, which passes it to onResponse.
 */
package com.sina.wabei.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.wabei.App;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.ShareRecord;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.SinaWeiboImpl;
import com.sina.wabei.util.ArticleCacheUtil;
import com.sina.wabei.wxapi.WXAction;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class SinaProxyActivity extends Activity implements IWeiboHandler.Response {
    private static String SHARE_INFO = "ShareInfo";
    private static String IS_SHAREARTICLE = "isShareArticle";
    private SinaWeiboImpl mSinaWeibo;
    /**
     * Because the activity is started for a result, the caller's onActivityResult sees RESULT_OK
     * only after onResponse receives error code 0.
     */
    public static void newInstance(Activity activity,
                                   ShareInfo shareInfo,
                                   boolean isShareArticle,
                                   int requestCode) {
        Intent intent = new Intent(activity,SinaProxyActivity.class);
        intent.putExtra(SHARE_INFO,shareInfo);
        intent.putExtra(IS_SHAREARTICLE,isShareArticle);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app key comes from the stored preference, or from the manifest default when that
        // preference is not set.
        mSinaWeibo = (SinaWeiboImpl) AuthorizeManager.get()
                .getInstance(this, SinaWeiboImpl.class,
                        Preference.getString(89, ShareConstants.DEFAULT_SINA_APP_KEY),true);
        Intent intent = getIntent();
        ShareInfo shareInfo = intent.getParcelableExtra(SHARE_INFO);
        boolean isShareArticle = intent.getBooleanExtra(IS_SHAREARTICLE,false);
        // The flag defaults to false, so an intent without it takes the invite path.
        if(isShareArticle){
            shareArticle(shareInfo);
        }else {
            shareInvite(shareInfo);
        }
    }
    private void shareArticle(ShareInfo shareInfo) {
        // The callback is registered under the request's transaction and runs only when onResponse
        // dispatches a success. It updates the article cache and saves a ShareRecord for the
        // current user.
        mSinaWeibo.shareToWeibo(this, shareInfo, shareInfo.from, () -> {
            ArticleCacheUtil.shareArticle(shareInfo.id,
                    3, shareInfo.from, true,null);

            // 记录分享状态
            new ShareRecord(Long.valueOf(App.getUser().userid), shareInfo.id,3).save();
        });
    }

    private void shareInvite(ShareInfo shareInfo) {
        // Passing null means nothing is registered in WXAction, so an invite share records nothing
        // even when it succeeds.
        mSinaWeibo.shareToWeibo(this, shareInfo, shareInfo.from, null);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // The share's success callback waits in WXAction under its transaction.
            WXAction.getInstance().dispatch(baseResponse.transaction, baseResponse.errCode == 0);
            // Code 0 finishes with RESULT_OK. Codes 1 and 2 finish without setting a result, so
            // the caller gets the default RESULT_CANCELED. Any other code leaves the activity
            // open.
            switch (baseResponse.errCode) {
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1:
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK parses the returned intent and calls onResponse on this activity. mShareAPI is
        // already set, because onCreate always reaches shareToWeibo, which creates it.
        mSinaWeibo.getmShareAPI().handleWeiboResponse(intent,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

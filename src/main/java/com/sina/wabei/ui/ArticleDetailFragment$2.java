package com.sina.wabei.ui;

import com.sina.wabei.R;
import com.sina.wabei.event.ShareEvent;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.ShareRecord;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.util.ArticleCacheUtil;
import com.sina.wabei.util.ToastUtils;

class ArticleDetailFragment$2 implements AuthListener {
    final /* synthetic */ ArticleDetailFragment this$0;
    final /* synthetic */ ShareInfo val$shareInfo;
    final /* synthetic */ UserInfo val$userInfo;

    ArticleDetailFragment$2(ArticleDetailFragment articleDetailFragment, UserInfo userInfo, ShareInfo shareInfo) {
        this.this$0 = articleDetailFragment;
        this.val$userInfo = userInfo;
        this.val$shareInfo = shareInfo;
    }

    @Override
    public void onComplete(Object o) {
        ArticleCacheUtil.shareArticle(this.this$0.mArticle.id, 5, this.this$0.mArticle.catid, true, ArticleDetailFragment$2$$Lambda$1.lambdaFactory$(this));
        new ShareRecord(Long.valueOf(this.val$userInfo.userid).longValue(), this.val$shareInfo.id, 5).save();
    }

    final /* synthetic */ void _lambda$onComplete$144() {
        BusProvider.post(new ShareEvent(this.this$0.mArticle.id));
    }

    @Override
    public void onFail(boolean isCancel, Exception e) {
        ToastUtils.showToastRes(R.string.share_fail);
    }
}

/*
 * Handles the result of an article share made with platform value 5. On success it reports the
 * share for the article and saves a ShareRecord; on failure it shows a toast.
 */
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

class QqShareListener implements AuthListener {
    final ArticleDetailFragment fragment;
    final ShareInfo shareInfo;
    final UserInfo userInfo;

    QqShareListener(ArticleDetailFragment articleDetailFragment, UserInfo userInfo, ShareInfo shareInfo) {
        this.fragment = articleDetailFragment;
        this.userInfo = userInfo;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onComplete(Object o) {
        // Passes platform 5, true and a runnable that posts a ShareEvent for this article whenever
        // ArticleCacheUtil runs it.
        ArticleCacheUtil.shareArticle(this.fragment.mArticle.id, 5, this.fragment.mArticle.catid, true, QqShareEventPoster.create(this));
        // userid must be a decimal number, or Long.valueOf throws NumberFormatException and no
        // record is saved.
        new ShareRecord(Long.valueOf(this.userInfo.userid).longValue(), this.shareInfo.id, 5).save();
    }

    final void postShareEvent() {
        BusProvider.post(new ShareEvent(this.fragment.mArticle.id));
    }

    @Override
    public void onFail(boolean isCancel, Exception e) {
        // A cancel shows the same share-failed toast as an error, since isCancel is not checked.
        ToastUtils.showToastRes(R.string.share_fail);
    }
}

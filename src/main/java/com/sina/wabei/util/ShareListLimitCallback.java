/*
 * Holds the arguments of a daily share check while DbHelper.queryItems runs, then passes them with
 * the loaded record list to ShareConfigLoader.checkShareTimes.
 */
package com.sina.wabei.util;

import com.sina.wabei.model.UserInfo;

import java.util.ArrayList;

import rx.functions.Action1;

final class ShareListLimitCallback implements Action1 {
    private final int maxTimes;
    private final UserInfo userInfo;
    private final int shareType;
    private final String articleId;
    private final int minInterval;
    private final int timesLimit;
    private final Action1 callback;

    /**
     * The first argument lands in maxTimes and the fifth in minInterval, and call reads them back
     * in those same positions. So checkShareTimes gets the arguments in the order create received
     * them.
     */
    private ShareListLimitCallback(int minInterval, UserInfo userInfo, int shareType, String articleId, int maxTimes, int timesLimit, Action1 callback) {
        this.maxTimes = minInterval;
        this.userInfo = userInfo;
        this.shareType = shareType;
        this.articleId = articleId;
        this.minInterval = maxTimes;
        this.timesLimit = timesLimit;
        this.callback = callback;
    }

    public static Action1 create(int minInterval, UserInfo userInfo, int shareType, String articleId, int maxTimes, int timesLimit, Action1 callback) {
        return new ShareListLimitCallback(minInterval, userInfo, shareType, articleId, maxTimes, timesLimit, callback);
    }

    /**
     * data is cast to ArrayList; a null list is counted as zero records downstream.
     */
    @Override public void call(Object data) {
        ShareConfigLoader.checkShareTimes(maxTimes, userInfo, shareType, articleId, minInterval, timesLimit, callback, (ArrayList) data);
    }
}

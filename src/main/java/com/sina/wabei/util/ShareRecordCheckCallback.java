/*
 * Carries state from the per-article count query to the interval check, then calls
 * ShareConfigLoader.checkShareIntervalByArticle with the count DbHelper delivers.
 */
package com.sina.wabei.util;

import com.sina.wabei.model.UserInfo;

import java.util.ArrayList;

import rx.functions.Action1;

final class ShareRecordCheckCallback implements Action1 {
    private final int maxCount;
    private final int shareType;
    private final ArrayList records;
    private final int minInterval;
    private final Action1 callback;
    private final UserInfo userInfo;

    /**
     * Fields keep create's order. From checkShareTimesByArticle, maxCount gets its maxTimes,
     * shareType gets the record list size and minInterval gets its timesLimit. call passes them on
     * in those positions.
     */
    private ShareRecordCheckCallback(int maxCount, int shareType, ArrayList records, int minInterval, Action1 callback, UserInfo userInfo) {
        this.maxCount = maxCount;
        this.shareType = shareType;
        this.records = records;
        this.minInterval = minInterval;
        this.callback = callback;
        this.userInfo = userInfo;
    }

    public static Action1 create(int maxCount, int shareType, ArrayList records, int minInterval, Action1 callback, UserInfo userInfo) {
        return new ShareRecordCheckCallback(maxCount, shareType, records, minInterval, callback, userInfo);
    }

    @Override public void call(Object data) {
        ShareConfigLoader.checkShareIntervalByArticle(maxCount, shareType, records, minInterval, callback, userInfo, (Integer) data);
    }
}

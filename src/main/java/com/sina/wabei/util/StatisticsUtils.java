package com.sina.wabei.util;

import com.sina.wabei.App;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts an event in Umeng analytics.
 */
public class StatisticsUtils {

    public static void record(String eventId) {
        MobclickAgent.onEvent(App.getAppContext(), eventId);
    }
}

// Stand-in for the Baidu Mobads offers wall (com.baidu.mobads.appoffers), which is not served. There is no ad server:
// the wall has no offers, so no points ever change and the points listener is never called.
package com.baidu.mobads.appoffers;

import android.content.Context;

public final class OffersManager {

    private OffersManager() {
    }

    public static void setUserName(Context context, String userName) {
    }

    public static void setPointsUpdateListener(Context context, PointsUpdateListener listener) {
    }
}

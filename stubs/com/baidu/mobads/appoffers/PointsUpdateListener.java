// Stand-in for the Baidu Mobads offers wall (com.baidu.mobads.appoffers), which is not served: points callbacks.
package com.baidu.mobads.appoffers;

public interface PointsUpdateListener {
    void onPointsUpdateSuccess(int points);

    void onPointsUpdateFailed(String errorCode);
}

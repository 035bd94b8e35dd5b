// Stand-in for the Baidu Mobads SDK (com.baidu.mobads), which is not served: the splash ad's callbacks.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}

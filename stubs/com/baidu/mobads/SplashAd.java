// Stand-in for the Baidu Mobads SDK (com.baidu.mobads), which is not served: a splash ad. There is no ad server, so it
// never fills: the listener hears onAdFailed, posted to the main thread as the SDK answers after the call returns.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(Context context, ViewGroup adContainer, SplashAdListener listener, String adPlaceId,
            boolean canClick) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad fill"));
    }
}

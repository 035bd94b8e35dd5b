// Stand-in for the OpenInstall install-attribution SDK (com.fm.openinstall), which is not served. There is no
// attribution server: the listener hears, with no error, that the install brought no data (empty channel and data),
// posted to the main thread as the SDK answers after the call returns.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void getInstall(AppInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(new AppData(), null));
    }
}

package com.sina.wabei;

import android.content.Context;

import com.sina.wabei.backend.LocalServer;
import com.sina.wabei.preference.preference.ConfigName;
import com.sina.wabei.preference.preference.PreferenceManager;

/**
 * Robolectric takes this Test-prefixed subclass of the manifest's Application: it starts the
 * local replacement server once and points preference 13 (the debug server URL that
 * DebugConfigFragment sets) at it before the app starts.
 */
public class TestWabeiApplication extends WabeiApplication {
    private static LocalServer server;

    public static synchronized LocalServer server() {
        if (server == null) {
            server = LocalServer.start();
        }
        return server;
    }

    @Override
    public void onCreate() {
        getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(ConfigName.DEBUG_URL), server().baseUrl()).commit();
        super.onCreate();
        // ShareConfigLoader.downloadQrImage fetches the QR image from an outside host named in full
        // unless the file is there: the host stops it at that point, as the app's own branch does.
        try {
            PreferenceManager.qRImageFile.getParentFile().mkdirs();
            PreferenceManager.qRImageFile.createNewFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

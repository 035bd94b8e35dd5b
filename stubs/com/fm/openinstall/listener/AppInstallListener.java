// Stand-in for the OpenInstall SDK (com.fm.openinstall), which is not served: the answer to an install-data request.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}

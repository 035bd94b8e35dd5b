/*
 * Prepares app state on each launch, then hands the visible splash to a fragment. onCreate makes
 * the window fullscreen. While the boolean at key 9 is unset, it tries to restore a saved code
 * from a file. It records whether the version code changed, then shows SplashGuideFragment while
 * key 9 is false and SplashFragment otherwise. It also sends reports, refreshes config, caches the
 * user-center entrance list and starts an OpenInstall query, whose answer comes back through
 * onInstallFinish.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxActionSubscriber;
import com.sina.wabei.rxhttp.RxSchedulers;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.CryptoUtils;
import com.sina.wabei.util.DeviceUtil;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.util.UmengManager;

/**
 * 闪屏页
 */

public class SplashActivity extends MyActivity implements AppInstallListener {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);
    Window window = getWindow();

    // Lets the layout extend over the system bars. SplashFragment.showStatusBar later clears only
    // the fullscreen bit before leaving.
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    WindowManager.LayoutParams attr = getWindow().getAttributes();
    attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    window.setAttributes(attr);

    // A non-empty decrypted code is saved under key 15 and sets key 9 true. The restore is
    // therefore tried on every launch until it succeeds once. After that it is skipped.
    if (!Preference.getBoolean(9)) {
      ShareConfigLoader.reportAppInstall();

      String object = (String) FileStorageUtil.loadObject("object.dat");
      if (!TextUtils.isEmpty(object)) {
        String code = CryptoUtils.decrypt("YOUR_DECRYPT_KEY", object);
        if (!TextUtils.isEmpty(code)) {
          Preference.setString(15, code);
          Preference.setBoolean(9, true);
        }
      }
    }
    // Key 66 holds the version code stored by the last launch, or 0 if none. The range check is
    // exclusive: a stored 250 sets key 82 true, while 240 or 271 do not.
    int lastVersionCode = Preference.getInt(66, 0);
    int currVersionCode = AppUtil.getVersionCode();
    if (lastVersionCode > 240 && lastVersionCode < 271) {
      Preference.setBoolean(82, true);
    }
    boolean isVersionChanged = false;
    // The comparison is made before the overwrite. Key 67 is written below, so it is true only on
    // the launch where the stored code differed.
    if (lastVersionCode != currVersionCode) {
      Preference.setInt(66, currVersionCode);
      isVersionChanged = true;
    }
    // Key 9 is read again after the restore, so a code just recovered from the file already leads
    // to SplashFragment on this launch.
    if (!Preference.getBoolean(9)) {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, new SplashGuideFragment()).commit();
    } else {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, new SplashFragment()).commit();
    }
    Preference.setBoolean(67, isVersionChanged);
    // The start report is sent only when a user is present.
    if (App.getUser() != null){
      ShareConfigLoader.reportAppStart();
    }

    UmengManager.getInstance().addAlias2();
    App.updateConfig();
    cacheUserCenterEntrance();
    // This activity is the listener, so the result arrives in onInstallFinish.
    OpenInstall.getInstall((AppInstallListener) this);
    Logger.d("getNetworkOperatorName=" + DeviceUtil.getNetworkOperatorName2());
  }

  /**
   * Fetches the entrance items on an io thread and receives them on the main thread. The JSON
   * write to key 127 is then handed to TaskRunner.runAsync.
   */
  private void cacheUserCenterEntrance() {
    RetrofitClient.create(1, true, false)
            .getApi()
            .getUserCenterEntrance()
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(new RxActionSubscriber<>(model -> {
              TaskRunner.runAsync(() -> Preference.setString(127, JsonUtil.toJson(model.getItems())));
            }));
  }

  @Override
  public void onInstallFinish(AppData installInfo, Error installError) {
    // On success the install data is stored under key 130. On error it is only logged, and any
    // earlier value is kept.
    if (installError == null) {
      Logger.t("SplashActivity").d("channel = " + installInfo.getChannel());
      Logger.t("SplashActivity").d("install = " + installInfo.getData());
      Preference.setString(130, installInfo.getData());
    } else {
      Logger.t("SplashActivity").d("error : " + installError.toString());
    }
  }
}

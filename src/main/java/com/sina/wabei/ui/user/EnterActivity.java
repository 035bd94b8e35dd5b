/*
 * Entry screen that offers account login, which opens LoginActivity, and WeChat login. A WeChat
 * tap shows a progress dialog, sets an auth listener and starts authorization. On success the
 * response goes to bindAccount: a successful result saves the returned items string and checks the
 * current user. A user with a real id opens MainActivity; otherwise the stored data is wiped. A
 * failed result shows a message chosen by status. The dialog is created in onCreate, so bindWx
 * relies on onCreate having run.
 */
package com.sina.wabei.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxActionSubscriber;
import com.sina.wabei.rxhttp.RxSchedulers;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.WxAuthInfo;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.ui.MyActivity;
import com.sina.wabei.ui.MyProgressDialog;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.util.CryptoUtils;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ToastUtils;
import com.tencent.mm.sdk.openapi.SendAuth;

import java.util.Map;

public class EnterActivity extends MyActivity {

  @BindView(R.id.cv_login)
  View mLoginView;
  @BindView(R.id.tv_cold_info)
  TextView mColdInfo;
  @BindView(R.id.tv_channel_tip)
  TextView mChannelTip;
  @BindView(R.id.cv_wechat_login)
  View wechatLogin;

  /**
   * Set once in onCreate; bindWx uses it both to register the auth listener and to start
   * authorization.
   */
  WeixinImpl mTencentWx;
  /**
   * Filled by the first callback passed to bindAccount, then read when the bound user has no valid
   * id.
   */
  WxAuthInfo wxAuthInfo;

  /**
   * Set to null in onDestroy, which is why every callback checks it before dismissing.
   */
  MyProgressDialog dialog;

  /**
   * Compared in onActivityResult; a RESULT_OK result for this code finishes the screen.
   */
  private int bindPhoneRequestCode = 2001;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enter);
    ButterKnife.bind(this);
    dialog = new MyProgressDialog(this, R.string.uesr_logining);
    mLoginView.setOnClickListener((v) -> LoginActivity.start(this));
    mTencentWx = (WeixinImpl) AuthorizeManager.get()
        .getInstance(this, WeixinImpl.class, ShareConstants.NEW_WX_ID, true);
  }

  @Override
  protected void onDestroy() {
    // Dismissing here keeps a still-showing dialog from outliving the destroyed activity's window.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.cv_wechat_login)
  public void wechatLogin() {
    bindWx();
  }

  /**
   * The listener is registered before authorize is called, so it is in place when the
   * authorization result arrives.
   */
  private void bindWx() {
    ToastUtils.showToastRes(R.string.open_wxing);
    dialog.show();
    mTencentWx.setAuthListener(new AuthListener<SendAuth.Resp>() {
      @Override
      public void onFail(boolean flag, Exception e) {
        ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
        if (dialog != null) {
          dialog.dismiss();
        }
      }

      @Override
      public void onComplete(SendAuth.Resp resp) {
        // A null response is handled like a failure: the dialog is closed and the auth-failure
        // message shown.
        if (resp != null) {
          com.sina.wabei.util.Logger.info(this, "微信授权成功,根据授权信息绑定用户");
          // Passes a callback that stores the auth info, a result callback, an error callback, the
          // auth response and the "binding" tag.
          mTencentWx.bindAccount(true, (weixin) -> wxAuthInfo = weixin,
              (loginDate) -> {

                // On success loginDate.url is parsed as JSON and its "items" value is read as a
                // string. A non-empty value is saved under preference 15 and also written
                // encrypted to object.dat.
                if (loginDate.success) {
                  Preference.setBoolean(109, true);
                  Map map = JsonUtil.toMap(loginDate.url);
                  Object items = map.get("items");
                  if (!TextUtils.isEmpty((String) items)) {
                    Preference.setString(15, (String) items);
                    if (!TextUtils.isEmpty((String) items)) {
                      // Keep an encrypted copy of the bound account data on disk
                      FileStorageUtil.saveObject("object.dat",
                          CryptoUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER", (String) items));
                    }
                  } else {
                    Logger.d("bindWx onComplete bindAccount error");
                  }
                  // A userid that is empty or "0" counts as no account. For example, "0" clears
                  // preference 15, the cached user and object.dat, and warns the user if the
                  // unionid is empty. A userid such as "1234" shows the success toast, opens
                  // MainActivity and finishes this screen.
                  UserInfo info = App.getUser();
                  if (info != null) {
                    String userId = info.userid;
                    if (TextUtils.isEmpty(userId) || userId.equals("0")) {
                      Preference.setString(15, "");
                      App.clearUser();
                      FileStorageUtil.deleteFile("object.dat");
                      if (TextUtils.isEmpty(wxAuthInfo.unionid)) {
                        ToastUtils.showMessage("微信快速登录出错，请尝试账号登录");
                      }
                    } else {
                      ToastUtils.showPromptRes(R.string.login_complete);
                      startActivity(new Intent(EnterActivity.this, MainActivity.class));
                      finish();
                    }
                    // Runs in both branches, as long as a user object exists.
                    submitOpenInstallFrom();
                  } else {
                    ToastUtils.showToastRes(R.string.login_fail);
                  }
                } else {
                  bindErrorInfo(R.string.wx_bind_faile, loginDate.status);
                }
                // Reached after every outcome of the result callback, so the dialog never stays
                // open after a result.
                if (dialog != null) {
                  dialog.dismiss();
                }
              },
              (flag, e) -> {
                // The error callback only closes the dialog and logs; the user sees no message.
                if (dialog != null) {
                  dialog.dismiss();
                }
                Logger.e(e, "bindWx onComplete bindAccount error");
              }, resp, "binding");
        } else {
          if (dialog != null) {
            dialog.dismiss();
          }
          ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
        }
      }
    });
    mTencentWx.authorize(EnterActivity.this);
  }

  /**
   * Reads the key stored under preference 130 and does nothing when it is empty. Otherwise it
   * submits the key on the IO scheduler, observes on the main thread and only logs success or
   * failure.
   */
  final void submitOpenInstallFrom() {
    String key = Preference.getString(130, "");
    if (!TextUtils.isEmpty(key)) {
      RetrofitClient.create(1, false).getApi().submitOpenInstall(key)
          .compose(RxSchedulers.ioToMainTransformer())
          .subscribe(new RxActionSubscriber<>((response) -> {
            Logger.d("submitOpenInstallFrom open_install_value success %s ", key);
          }, (e) -> Logger.e("submitOpenInstallFrom error")));
    }
  }

  /**
   * Three statuses get their own message. Any other status, for example 500, shows the strId
   * passed in, which is wx_bind_faile from bindWx.
   */
  final void bindErrorInfo(@StringRes int strId, int status) {
    switch (status) {
      case 200308:

        ToastUtils.showToastRes(R.string.already_bind);

        break;
      case 200309:

        ToastUtils.showToastRes(R.string.other_bind);

        break;
      case 200345:

        // The account is already bound elsewhere
        runOnUiThread(() -> {
              // The dialog is built inside runOnUiThread, so this case works whichever thread
              // calls bindErrorInfo; its single button only dismisses it.
              new AlertDialog.Builder(this).setTitle(R.string.repeat_bind_info)
                  .setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss()).show();
            }
        );
        break;
      default:
        ToastUtils.showToastRes(strId);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Either bindPhoneRequestCode (2001) or request code 100 with RESULT_OK closes this screen;
    // any other result leaves it open.
    if (bindPhoneRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
      finish();
    } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      finish();
    }
  }
}

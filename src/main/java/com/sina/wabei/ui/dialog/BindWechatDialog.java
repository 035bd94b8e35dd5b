/*
 * Offers to link a WeChat account to the current user. The bind row dismisses the dialog and
 * starts WeChat authorization. A successful authorization response is sent to the bind request; on
 * success the user info is fetched again and the returned session is stored. onCreate sizes the
 * window and obtains the WeixinImpl instance, so bindWx works only after the dialog has been
 * created. Bind failures are turned into status-specific messages by bindErrorInfo.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.SessionManager;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.util.ToastUtils;
import com.tencent.mm.sdk.openapi.SendAuth;

import rx.functions.Action0;

public class BindWechatDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Null until onCreate runs; bindWx dereferences it.
     */
    WeixinImpl mTencentWx;
    private Action0 action;

    public BindWechatDialog(Activity activity) {
        super(activity, R.style.dialog_Theme);
        mActivity = activity;
        this.action = () -> bindWx();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_wechat);
        ButterKnife.bind(this);
        DisplayMetrics dm = App.getAppResource().getDisplayMetrics();
        // Uses 80% of the screen width, e.g. 1080 px becomes 864 px.
        int width = (int) (dm.widthPixels * 0.8);
        mTencentWx = (WeixinImpl) AuthorizeManager.get().getInstance(mActivity,
                WeixinImpl.class, ShareConstants.DEFAULT_WX_ID, true);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.iv_close, R.id.rl_bind})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.rl_bind:
                if (isShowing()) {
                    dismiss();
                }
                // Runs bindWx after dismissing, so authorization starts with the dialog closing.
                action.call();
                break;
        }
    }

    @Override
    public void show() {
        TaskRunner.runSafely(() -> super.show());
    }

    @Override
    public void dismiss() {
        TaskRunner.runSafely(() -> super.dismiss());
    }


    final void bindWx() {
        ToastUtils.showToastRes(R.string.open_wxing);
        // The listener is installed before authorize is called below, so the authorization result
        // reaches it.
        mTencentWx.setAuthListener(new AuthListener<SendAuth.Resp>() {
            @Override
            public void onComplete(SendAuth.Resp values) {
                // A null response is treated the same as an authorization failure and shows
                // wx_auth_fail.
                if (values != null) {
                    Logger.recordInfoEvent(this, "微信授权成功,根据授权信息绑定用户");
                    // The first callback does nothing. The second one handles the bind result.
                    // Errors from the request itself are only logged and show no message to the
                    // user.
                    mTencentWx.bindAccount(false, userInfo -> {

                    }, resp -> {
                        if (resp.success) {
                            Preference.setBoolean(109, true);
                            RxHttp.requestWithTagAndParams(null, "get_user_info", response -> {
                                // The user-info response carries a string in title; when it is
                                // empty, nothing is stored and no toast appears.
                                Object result = response.title;
                                if (!TextUtils.isEmpty((String) result)) {
                                    App.clearUser();
                                    Preference.setString(15, (String) result);
                                    // The url field is parsed as JSON, and its "items" string is
                                    // saved as the session; an empty value is only logged.
                                    Map bindResult = JsonUtil.toMap(response.url);
                                    String items = (String) bindResult.get("items");
                                    App.clearUser();
                                    if (!TextUtils.isEmpty(items)) {
                                        SessionManager.getInstance().saveSession(items);
                                    } else {
                                        com.orhanobut.logger.Logger.d("bindWx onComplete bindAccount error");
                                    }
                                    // The toast depends on App.getUser() after the session save; a
                                    // null user yields login_fail.
                                    if (App.getUser() != null) {
                                        //绑定成功
                                        ToastUtils.showPrompt("绑定成功");
                                    } else {
                                        ToastUtils.showToastRes(R.string.login_fail);
                                    }
                                }
                            }, (isFailException, throwable) -> {
                                // A failed user-info request reports using the bind response's
                                // status, not the request's error.
                                bindErrorInfo(R.string.wx_bind_faile, resp.status);
                            }, new Object[0]);
                        } else {
                            bindErrorInfo(R.string.wx_bind_faile, resp.status);
                        }
                    }, (isFailException, throwable) -> {
                        com.orhanobut.logger.Logger.e(throwable, "bindWx onComplete bindAccount error");
                    }, values, "binding");
                } else {
                    ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
                }
            }

            @Override
            public void onFail(boolean isFailException, Exception e) {
                ToastUtils.showMessage(App.getStr(R.string.wx_auth_fail));
            }
        });
        mTencentWx.authorize(mActivity);
    }

    /**
     * Status 200308 and 200309 show fixed toasts, and 200345 shows an alert dialog. Any other
     * status shows the messageRes passed in, e.g. wx_bind_faile from bindWx.
     */
    final void bindErrorInfo(@StringRes int messageRes, int status) {
        switch (status) {
            case 200308: {
                ToastUtils.showToastRes(R.string.already_bind);
            }
            break;
            case 200309: {
                ToastUtils.showToastRes(R.string.other_bind);
            }
            break;
            case 200345: {
                // Builds the AlertDialog on the UI thread through mActivity, which also serves as
                // its context.
                mActivity.runOnUiThread(() -> {
                    new AlertDialog.Builder(mActivity).setTitle(R.string.repeat_bind_info).setPositiveButton(R.string.i_know, (DialogInterface dialog, int which) -> dialog.dismiss()).show();
                });
            }
            break;
            default: {
                ToastUtils.showToastRes(messageRes);
            }
        }
    }
}

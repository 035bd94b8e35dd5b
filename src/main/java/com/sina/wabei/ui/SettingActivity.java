/*
 * Runs the settings screen: a switch whose state is saved under preference key 7, the app version
 * label, links to the upgrade check, the about page and feedback, a logout row, and rows that show
 * whether the mobile number and WeChat are bound. onResume calls refreshData, which fetches
 * "get_user_info", stores the returned string under preference key 15 and redraws both binding
 * rows through initUserInfo. Binding the phone (through an activity result) and binding WeChat
 * (through a callback) both end in refreshData, so the rows update after either action. Logout
 * clears that same key 15.
 */
package com.sina.wabei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.kyleduo.switchbutton.SwitchButton;
import com.sina.wabei.ActivityStack;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.ui.debug.DebugActivity;
import com.sina.wabei.ui.user.BindPhoneActivity;
import com.sina.wabei.ui.user.EnterActivity;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.MultiClickGuard;
import com.sina.wabei.widget.BothTextView;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

@TitleBarActivity.ToolBar(title = R.string.setting)
public class SettingActivity extends TitleBarActivity {

    @BindView(R.id.sb_button)
    SwitchButton displaySwitch;
    @BindView(R.id.tv_app_version)
    TextView appVersion;
    @BindView(R.id.bv_user_alipay)
    BothTextView mBindAlipay;
    @BindView(R.id.bv_user_wechat)
    BothTextView mBindWechat;
    @BindView(R.id.bv_user_mobile)
    BothTextView mBindMobile;

    private Unbinder unbinder;
    /**
     * Request code passed to startActivityForResult for BindPhoneActivity and checked again in
     * onActivityResult.
     */
    private int bindPhoneRequestCode = 2001;

    // Opens the debug screen after 5 quick clicks within 1000 ms
    private MultiClickGuard mClick = new MultiClickGuard(5, 1000L) {
        @Override
        protected void toDo(Object[] t) {
            startActivity(new Intent(SettingActivity.this, DebugActivity.class));
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_setting);

        unbinder = ButterKnife.bind(this);

        // Each change both saves the new state and counts one click toward mClick, so toggling the
        // switch five times within 1000 ms also opens DebugActivity.
        displaySwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            Preference.setBoolean(7, isChecked);
            mClick.nClick();
        }));
        boolean isLargeFont = Preference.getBoolean(7);
        displaySwitch.setCheckedImmediately(isLargeFont);
        // Tapping anywhere on the row calls toggle(), so the change goes through the same listener
        // as tapping the switch.
        findViewById(R.id.dl_display_item).setOnClickListener((view -> {
            displaySwitch.toggle();
        }));
        // Logs the upgrade info Bugly already holds before asking Beta to check again.
        findViewById(R.id.tv_update_app).setOnClickListener((view) -> {
            loadUpgradeInfo();
            Beta.checkUpgrade();
        });
        findViewById(R.id.tv_about_us).setOnClickListener((view) -> {
            String url = RequestUtils.appendParams("http://www.service.example/user/about", RequestUtils.basicParams());
            WebViewActivity.toWebViewActivity(this, App.getStr(R.string.about_us), url);
        });
        String verStr = AppUtil.getVersionName();
        // When preference 68 is true, the channel is appended directly to the version name with no
        // separator.
        if (Preference.getBoolean(68)) {
            verStr = AppUtil.getVersionName() + App.getChannel();
        }
        appVersion.setText(App.getStr(R.string.app_version, verStr));
        findViewById(R.id.tv_feed_back).setOnClickListener((view) -> {
            startActivity(new Intent(this, FeedBackActivity.class));
        });
        View loginOut = findViewById(R.id.tv_login_out);
        // Logout is shown only when preference 114 is true.
        loginOut.setVisibility(Preference.getBoolean(114) ? View.VISIBLE : View.GONE);
        loginOut.setOnClickListener((view -> {
            // Clears the stored user string, the in-memory user and the "object.dat" file, then
            // finishes every activity on the stack before opening EnterActivity.
            Preference.setString(15, null);
            App.clearUser();
            FileStorageUtil.deleteFile("object.dat");
            ActivityStack.getInstance().finishAll();
            startActivity(new Intent(this, EnterActivity.class));
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Only the mobile and WeChat rows have cases here, and each acts only while that account is
     * still unbound.
     */
    @OnClick({R.id.bv_user_alipay, R.id.bv_user_wechat, R.id.bv_user_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bv_user_mobile:
                // Opens BindPhoneActivity with the user's nickname and avatar and an empty string
                // as the last argument; the result comes back through onActivityResult.
                if (!App.getUser().isBindMobile()) {
                    UserInfo userInfo = App.getUser();
                    // 绑定手机号
                    startActivityForResult(
                            BindPhoneActivity.getIntent(
                                    SettingActivity.this, userInfo.nickname, userInfo.avatar, ""
                            ), bindPhoneRequestCode);
                }
                break;
            case R.id.bv_user_wechat:
                if (!App.getUser().isBindWx()) {
                    WeixinImpl.bindWx(this, () -> {
                        // 更新用户数据
                        refreshData();
                    });
                }
                break;
        }
    }

    /**
     * Takes the title of the ResponseData passed to the callback as the user info string. A null
     * or empty value leaves both the stored user and the rows unchanged. Otherwise it clears the
     * in-memory user, saves the string under key 15, and reads the user back through App.getUser
     * before redrawing the rows.
     */
    final void refreshData() {
        // 更新用户信息
        RxHttp.requestWithTagOnlyCallback(null, "get_user_info", (data) -> {
            ResponseData responseData = (ResponseData)data;
            String userInfoData = responseData.title;
            if (!TextUtils.isEmpty(userInfoData)) {
                App.clearUser();
                Preference.setString(15, userInfoData);
                Logger.json(userInfoData);
                UserInfo userInfo = App.getUser();
                initUserInfo(userInfo);
            }
        });
    }

    /**
     * For each row, an unbound account shows "去绑定" in R.color.cff6666. A bound account shows the
     * mobile number or nickname, or "已绑定" when that field is empty, in the secondary font color.
     */
    private void initUserInfo(UserInfo user) {
        // 绑定用户手机号
        mBindMobile.setBothDefault(false);
        if (!user.isBindMobile()) {
            mBindMobile.setRightText("去绑定");
            mBindMobile.setRightTextColor(App.getResourcesColor(R.color.cff6666));
        } else {
            mBindMobile.setRightText(TextUtils.isEmpty(user.mobile) ? "已绑定" : user.mobile);
            mBindMobile.setRightTextColor(App.getResourcesColor(R.color.second_font_color));
        }

        // 绑定微信
        mBindWechat.setBothDefault(false);
        if (!user.isBindWx()) {
            mBindWechat.setRightText("去绑定");
            mBindWechat.setRightTextColor(App.getResourcesColor(R.color.cff6666));
        } else {
            mBindWechat.setRightText(TextUtils.isEmpty(user.nickname) ? "已绑定" : user.nickname);
            mBindWechat.setRightTextColor(App.getResourcesColor(R.color.second_font_color));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only writes the fields of Bugly's UpgradeInfo to the log, one per line; a null info just
     * logs that there is no upgrade info.
     */
    private void loadUpgradeInfo() {
        UpgradeInfo info = Beta.getUpgradeInfo();
        if (info == null) {
            Logger.d("无升级信息");
        } else {
            final StringBuilder sb = new StringBuilder();
            sb.append("id: ").append(info.id).append("\n");
            sb.append("标题: ").append(info.title).append("\n");
            sb.append("升级说明: ").append(info.newFeature).append("\n");
            sb.append("versionCode: ").append(info.versionCode).append("\n");
            sb.append("versionName: ").append(info.versionName).append("\n");
            sb.append("发布时间: ").append(info.publishTime).append("\n");
            sb.append("安装包Md5: ").append(info.apkMd5).append("\n");
            sb.append("安装包下载地址: ").append(info.apkUrl).append("\n");
            sb.append("安装包大小: ").append(info.fileSize).append("\n");
            sb.append("弹窗间隔（ms）: ").append(info.popInterval).append("\n");
            sb.append("弹窗次数: ").append(info.popTimes).append("\n");
            sb.append("发布类型（0:测试 1:正式）: ").append(info.publishType).append("\n");
            sb.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(info.upgradeType).append("\n");
            sb.append("图片地址：").append(info.imageUrl);
            Logger.d(sb.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed phone binding skips the refresh here, though onResume still calls
        // refreshData when the screen returns.
        if (requestCode == bindPhoneRequestCode && resultCode == RESULT_OK) {
            // 绑定手机成功后，重新刷新数据
            refreshData();
        }
    }
}

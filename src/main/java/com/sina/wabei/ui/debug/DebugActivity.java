/*
 * Debug settings screen. Each checkbox reads a boolean preference by its integer key when the
 * screen is built and writes the same key back on every toggle, so the boxes show the stored
 * values whenever the screen opens. Two rows open further debug screens: the info activity and the
 * server address fragment, hosted by MoreActivity. The push registration id is shown and copied on
 * tap. The bugly checkbox also passes its new state to the Bugly SDK.
 */
package com.sina.wabei.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.MoreActivity;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.util.ClipboardUtils;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.TitleBar;
import com.tencent.bugly.Bugly;
import com.umeng.message.PushAgent;

@TitleBarActivity.ToolBar(title = R.string.share_config_set)
public class DebugActivity extends TitleBarActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        unbinder = ButterKnife.bind(this);
        TitleBar titleBar = getTitleBar();
        titleBar.setDivideGravity(8);
        titleBar.setDivideColor(App.getResourcesColor(R.color.red));

        CheckBox cb = (CheckBox) findViewById(R.id.cb_share_config);
        // Every checkbox below follows this pattern: seed from the stored key, then persist each
        // change to that same key. Nothing is read back later on this screen.
        boolean isDebug = Preference.getBoolean(68);
        cb.setChecked(isDebug);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> Preference.setBoolean(68, isChecked));

        View tvDebugInfo = findViewById(R.id.tv_debug_info);
        tvDebugInfo.setOnClickListener(v -> {
            startActivity(new Intent(DebugActivity.this, DebugInfoActivity.class));
        });

        View tvInterfaceSet = findViewById(R.id.tv_interface_set);
        // The fragment class is hosted by MoreActivity; null means no arguments are passed.
        tvInterfaceSet.setOnClickListener(v -> {
            // 调用服务器接口配置页面
            MoreActivity.toActivity(this, DebugConfigFragment.class, null);
        });

        CheckBox cbNoKeyShare = (CheckBox) findViewById(R.id.cb_no_key_share);
        boolean isNoKeyShare = Preference.getBoolean(84);
        cbNoKeyShare.setChecked(isNoKeyShare);
        cbNoKeyShare.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Preference.setBoolean(84, isChecked);
        });

        CheckBox cbArticleLoading = (CheckBox) findViewById(R.id.cb_article_load_by_json);
        boolean isJson = Preference.getBoolean(96);
        cbArticleLoading.setChecked(isJson);
        cbArticleLoading.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Preference.setBoolean(96, isChecked);
        });

        CheckBox cb2 = (CheckBox) findViewById(R.id.cb_logout);
        boolean logoutSuccess = Preference.getBoolean(114);
        cb2.setChecked(logoutSuccess);
        cb2.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            Preference.setBoolean(114, isChecked);
        }));

        TextView tv_device_token = (TextView) findViewById(R.id.device_token);
        PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
        String registrationId = pushAgent.getRegistrationId();
        Logger.d("registrationId %s", registrationId);
        tv_device_token.setText("device_token: " + registrationId);
        tv_device_token.setOnClickListener(v -> {
            // Concatenating with an empty string turns a null id into the text "null" rather than
            // passing null to the clipboard.
            ClipboardUtils.copyToClipboard("" + registrationId);
            ToastUtils.showToastRes(R.string.copy_complete);
        });

        CheckBox cb_bugly_test = (CheckBox) findViewById(R.id.cb_bugly_test);
        boolean isTest = Preference.getBoolean(129);
        cb_bugly_test.setChecked(isTest);
        cb_bugly_test.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            Preference.setBoolean(129, isChecked);
            // Besides persisting the flag, this tells Bugly directly whether to treat this device
            // as a development device. The preference alone does not do that.
            Bugly.setIsDevelopmentDevice(this, isChecked);
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

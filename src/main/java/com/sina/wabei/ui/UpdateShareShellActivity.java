/*
 * Shows an update prompt for a share helper app, opened through start with a ShareShellInfo and
 * the package name of an installed app. The install button either opens an intent built for a file
 * already present for the info's URL, or starts a download whose callback rewrites the button
 * text. Each onResume restyles the uninstall button by whether ah.c holds for the stored package
 * name. The Otto-subscribed appInstall reacts to add and remove events for the info's package: an
 * add hands the info to ba.a() and closes the screen, a removal resets two preference slots and a
 * config name.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.d.a.d;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.download.b_2;
import com.sina.wabei.event.AppInstallEvent;
import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.model.ShareShellInfo;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.a.c;
import com.sina.wabei.rxhttp.a.e;
import com.sina.wabei.util.ah;
import com.sina.wabei.util.at;
import com.sina.wabei.util.ba;
import com.sina.wabei.util.bg;
import com.sina.wabei.util.bj;
import com.sina.wabei.util.v;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.text.MessageFormat;

@MyActivity.SystemBar(show = false)
public class UpdateShareShellActivity extends MyActivity{

    @BindView(R.id.tv_update_name)
    TextView tvUpdateName;

    @BindView(R.id.iv_close)
    View ivClose;

    @BindView(R.id.tv_uninstall)
    TextView tvUninstall;

    @BindView(R.id.tv_install)
    TextView tvInstall;

    private ShareShellInfo shareShellInfo;

    private String installedPackageName;

    private Unbinder bind;

    private static final String SHARE_SHELL_INFO = "SHARE_SHELL_INFO";

    private static final String INSTALL_PACKAGE_NAME = "INSTALL_PACKAGE_NAME";

    /**
     * Both extras are read back in onCreate through getExtras, so callers should launch this
     * screen through this method rather than a bare intent.
     */
    public static void start(Activity activity,ShareShellInfo info,String packageName){
        Intent intent = new Intent(activity,UpdateShareShellActivity.class);
        intent.putExtra(SHARE_SHELL_INFO,info);
        intent.putExtra(INSTALL_PACKAGE_NAME,packageName);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_share_shell);
        bind = ButterKnife.a(this);
        Intent intent = getIntent();
        // The info may be null; the click handler and startDownLoad check for that before using
        // it.
        shareShellInfo = intent.getExtras().getParcelable(SHARE_SHELL_INFO);
        installedPackageName = intent.getExtras().getString(INSTALL_PACKAGE_NAME);
        tvUpdateName.setText(MessageFormat.format("{0}有更新", "分享助手"));
        // A blank path leaves file null, so the download branch runs; an existing file is only
        // opened when ah.a returns a non-null intent, otherwise the click does nothing.
        tvInstall.setOnClickListener(v -> {
            if(shareShellInfo != null){
                File file = null;
                String path = b_2.a(shareShellInfo.url);
                if(!TextUtils.isEmpty(path)){
                    file = new File(path);
                }
                if(file != null && file.exists()){
                    Intent intent1 = ah.a(null,file.getAbsolutePath());
                    if(intent1 != null){
                        startActivity(intent1);
                    }
                }else{
                    bj.b("开始下载");
                    startDownLoad();
                }
            }
        });
        ivClose.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound view fields are null, which is why the download callbacks check
        // tvInstall before writing to it.
        if(bind != null){
            bind.unbind();
        }
    }

    @Override
    protected void onResume() {
        // Refreshing here, not only in onCreate, lets the button reflect an uninstall done in the
        // system screen this activity launched.
        super.onResume();
        initUpdateExtraAppStates();
    }

    /**
     * Does nothing when no package name was passed. When ah.c is false the button turns grey,
     * shows the uninstalled label and loses its click listener; otherwise it turns red and a click
     * opens the system uninstall screen through ACTION_DELETE with a package: URI.
     */
    public void initUpdateExtraAppStates() {
        if (installedPackageName != null) {
            String packageName = installedPackageName;
            if (!ah.c(packageName)) {
                tvUninstall.setTextColor(App.b(R.color.dark_text_color));
                tvUninstall.setBackgroundDrawable(App.a(R.drawable.gray_stroke_oval_selector));
                tvUninstall.setOnClickListener(null);
                tvUninstall.setText("已卸载");
            } else {
                tvUninstall.setTextColor(App.b(R.color.holo_red_light));
                tvUninstall.setBackgroundDrawable(App.a(R.drawable.red_stroke_oval_selector));
                tvUninstall.setOnClickListener(v -> {
                    Uri packageURI = Uri.parse("package:" + installedPackageName);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    startActivity(uninstallIntent);
                });
                tvUninstall.setText("去卸载");

            }
        }
    }

    private void startDownLoad(){
        // The download id is the URL's hashCode, so the same URL always maps to the same id; pkg
        // and title both take the package name.
        if(shareShellInfo != null && shareShellInfo.url != null){
            SpreadApp spreadApp = new SpreadApp();
            spreadApp.id = shareShellInfo.url.hashCode();
            spreadApp.url = shareShellInfo.url;
            spreadApp.pkg = shareShellInfo.packageName;
            spreadApp.title = shareShellInfo.packageName;
            c downLoadCallBack = new c() {
                @Override
                public void onStart(int id) {
                    if (tvInstall != null) {
                        tvInstall.setText("下载(0%)");
                    }
                }

                @Override
                public void onProgress(int id, long progress, long max) {
                    if (tvInstall != null) {
                        tvInstall.setText("下载(" + id + "%)");
                    }
                }

                @Override
                public void onRestart() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinish() {
                    if (tvInstall != null) {
                        tvInstall.setText("安装中");
                    }
                }

                public void onCancel() {

                }

                @Override
                public void onError(e e) {
                    if (tvInstall != null) {
                        tvInstall.setText("请重试");
                    }
                }

            };
            // The callback travels with the URL inside a DownloadCallbackEnqueueEvent handed to
            // at.a(); without info or a URL nothing is enqueued and only d.b is called.
            at.a().a(new DownloadCallbackEnqueueEvent(spreadApp.url,downLoadCallBack));
        }else {
            d.b("下载信息不能为null");
        }
    }

    @Subscribe
    public void appInstall(AppInstallEvent event){
        // Events are ignored unless bg.a is false for their package name, this screen has info,
        // and the package equals the info's packageName.
        if(event != null && !bg.a(event.packageName) && shareShellInfo != null){
            if(shareShellInfo.packageName.equals(event.packageName)){
                // An add event hands the info to ba.a() and closes the prompt.
                if(event.action.equals(Intent.ACTION_PACKAGE_ADDED)){
                    bj.b("安装完毕，开始分享吧");
                    ba.a().a(shareShellInfo);
                    finish();
                }else if (event.action.equals(Intent.ACTION_PACKAGE_REMOVED)){
                    /**
                     * 卸载了分享神器，所以数据重置
                     */
                    if (Preference.getBoolean(82)) {
                        Preference.setString(71, "");
                        v.a("share_shell.config");
                    }
                    // Whatever slot 82 held, it ends false, slot 71 ends empty and v.a gets the
                    // config name, so the reset holds even when the guarded block above was
                    // skipped.
                    Preference.setBoolean(82,
                            false);
                    Preference.setString(71,
                            "");
                    v.a("share_shell.config");
                }
            }
        }
    }
}

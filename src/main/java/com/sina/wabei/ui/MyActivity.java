/*
 * Base activity that registers each instance with ActivityStack and the event bus in onCreate and
 * removes it from both in onDestroy. It also tints the status bar from an optional SystemBar
 * annotation on the subclass, and reports page start, end, resume and pause to MobclickAgent. Both
 * onResume and onPause look up the page's PageInfo through ConfigManager and skip analytics when
 * that info is null or marked ignoreStats.
 */
package com.sina.wabei.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.sina.wabei.ActivityStack;
import com.sina.wabei.preference.model.PageInfo;
import com.sina.wabei.preference.preference.ConfigManager;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.widget.SystemBarManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import rx.functions.Action1;

public class MyActivity extends FragmentActivity {

    private boolean isDestoryed;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestoryed = false;
        ActivityStack.getInstance().addActivity(this);
        BusProvider.regist(this);
        SystemBarManager systemBarManager = new SystemBarManager(this);
        systemBarManager.setStatusBarTintEnabled(true);
        // The annotation is read from the runtime subclass; without it, tinting is enabled but no
        // tint resource is set.
        SystemBar systemBar = getClass().getAnnotation(SystemBar.class);
        if (systemBar != null) {
            if (systemBar.show()) {
                // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices skip
                // translucency but still get the tint resource below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setTranslucentStatus(true);
                }
            }
            // Applied even when show() is false; show only decides translucency.
            systemBarManager.setStatusBarTintResource(systemBar.value());
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit changes; OR to set and AND-NOT to clear keep every
            // other window flag as it was.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy runs, so isDestory() already returns true during the rest of
        // teardown.
        isDestoryed = true;
        super.onDestroy();
        BusProvider.unregist(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    public boolean isDestory() {
        return isDestoryed;
    }

    public void finish() {
        super.finish();
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
            @Override
            public void call(PageInfo pageInfo) {
                if (pageInfo != null && !pageInfo.ignoreStats) {
                    MobclickAgent.onPageStart(pageInfo.pageName);
                    MobclickAgent.onResume(MyActivity.this);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same lookup as onResume, so onPageEnd receives the page name that onPageStart was given.
        ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
            @Override
            public void call(PageInfo pageInfo) {
                if (pageInfo != null && !pageInfo.ignoreStats) {
                    MobclickAgent.onPageEnd(pageInfo.pageName);
                    MobclickAgent.onPause(MyActivity.this);
                }
            }
        });
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SystemBar {
        boolean show() default true;
        /**
         * Tint resource id used when a subclass carries SystemBar without giving a value.
         */
        int value() default 2131492943;
    }

}

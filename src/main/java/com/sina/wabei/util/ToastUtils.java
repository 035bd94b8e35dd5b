/*
 * Every overload ends in showMessage. Resource ids are first turned into text through the
 * application context in showToastRes. showMessage then drops empty text and passes the toast to
 * ThreadUtils.runOnUiThread. The many names behave alike: the success, error and prompt variants
 * change neither style nor duration.
 */
package com.sina.wabei.util;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.wabei.App;

/**
 * Short toasts on the application context. A call from a background thread is posted to the main
 * thread; empty text shows nothing.
 */
public class ToastUtils {
    public static void showMessage(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast is built inside the runnable, so it is created on the main thread even when
        // the call comes from a worker thread.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToastRes(@StringRes int resId) {
        // An unknown id makes getString throw; a string resource that is empty shows nothing.
        showMessage(App.getAppContext().getString(resId));
    }

    public static void show(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void showToast(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void toast(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void showCustomToast(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void showPromptRes(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void showPrompt(String msg) {
        showMessage(msg);
    }

    public static void showErrorPrompt(String msg) {
        showMessage(msg);
    }

    public static void showSuccess(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void showSuccess(String msg) {
        showMessage(msg);
    }

    public static void showError(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void showError(String msg) {
        showMessage(msg);
    }

    /**
     * Shown in debug builds only.
     */
    public static void showDebugToast(String msg) {
        if (App.isDebug()) {
            showMessage(msg);
        }
    }
}

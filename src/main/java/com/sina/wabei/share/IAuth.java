package com.sina.wabei.share;

import android.app.Activity;

import com.sina.wabei.R;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.share.listener.AuthListener;
import com.sina.wabei.util.ToastUtils;

/**
 * One sharing platform: sign-in and share.
 */
public interface IAuth {

    void authorize(Activity activity);

    void share(Activity activity, int type, ShareInfo shareInfo, Runnable resultRunnable);

    void removeAllListener();

    /**
     * A listener for a share alone. A completed share reaches onShareSuccessful; the platform's
     * answer names neither the platform nor the share, so the owner of the listener supplies
     * those itself. A failure or a cancel shows the share-failed toast.
     */
    abstract class AuthorizationListener implements AuthListener {

        public abstract void onShareSuccessful(IAuth auth, int platform, ShareInfo shareInfo);

        @Override
        public void onComplete(Object result) {
            onShareSuccessful(null, 0, null);
        }

        @Override
        public void onFail(boolean isCancel, Exception e) {
            ToastUtils.showToastRes(R.string.share_fail);
        }
    }
}

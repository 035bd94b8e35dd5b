package com.sina.wabei.share;

import android.app.Activity;
import android.content.Context;

import com.sina.wabei.share.listener.AuthListener;

/**
 * Base of the platform implementations: holds the application context and the platform's app
 * key, and takes the listener for results of type T.
 */
public abstract class BaseAuthorize<T> implements IAuth {
    protected final Context mContext;
    protected final String mKey;

    public BaseAuthorize(Activity activity, String key) {
        mContext = activity.getApplicationContext();
        mKey = key;
    }

    public abstract void setAuthListener(AuthListener<T> listener);
}

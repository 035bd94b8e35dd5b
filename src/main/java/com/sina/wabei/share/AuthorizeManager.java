package com.sina.wabei.share;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance of each platform implementation, so that the WeChat callback activity
 * reaches the instance that sent the request.
 */
public class AuthorizeManager {
    private static final AuthorizeManager INSTANCE = new AuthorizeManager();
    private final Map<Class<?>, BaseAuthorize> mAuthorizes = new HashMap<>();

    public static AuthorizeManager get() {
        return INSTANCE;
    }

    /**
     * The kept instance of the class, built with this activity and key when there is none yet.
     */
    public <T extends BaseAuthorize> T getInstance(Activity activity, Class<T> clazz, String key) {
        return getInstance(activity, clazz, key, false);
    }

    /**
     * With renew, a new instance built with this activity and key replaces the kept one.
     */
    public synchronized <T extends BaseAuthorize> T getInstance(Activity activity, Class<T> clazz,
            String key, boolean renew) {
        BaseAuthorize authorize = mAuthorizes.get(clazz);
        if (renew || authorize == null) {
            try {
                authorize = clazz.getConstructor(Activity.class, String.class)
                        .newInstance(activity, key);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            mAuthorizes.put(clazz, authorize);
        }
        return clazz.cast(authorize);
    }
}

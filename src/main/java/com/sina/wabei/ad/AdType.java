/*
 * Int codes 1 to 4 for where an ad was shown; the source-only IntDef lets lint flag any other int
 * passed where Type is applied.
 */
package com.sina.wabei.ad;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a reported ad was shown.
 */
public class AdType {
    public static final int SPLASH = 1;
    public static final int HOME_LIST = 2;
    public static final int CHANNEL_LIST = 3;
    public static final int WEB = 4;

    @IntDef({SPLASH, HOME_LIST, CHANNEL_LIST, WEB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}

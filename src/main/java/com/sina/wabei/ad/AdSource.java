/*
 * Int codes for who served an ad; the source-only IntDef lets lint flag any other int where Source
 * is applied.
 */
package com.sina.wabei.ad;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Who served a reported ad.
 */
public class AdSource {
    public static final int OWN = 1;
    public static final int BAIDU = 2;
    public static final int OWN_API = 4;

    @IntDef({OWN, BAIDU, OWN_API})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }
}

/*
 * Two string constants for ad reports; the source-only StringDef lets lint flag any other String
 * where Event is applied.
 */
package com.sina.wabei.ad;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * What happened to a reported ad.
 */
public class AdEvent {
    public static final String SHOW = "show";
    public static final String CLICK = "click";

    @StringDef({SHOW, CLICK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }
}

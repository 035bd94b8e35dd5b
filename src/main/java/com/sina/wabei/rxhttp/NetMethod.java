package com.sina.wabei.rxhttp;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The HTTP methods a request definition can name.
 */
public class NetMethod {
    public static final String GET = "get";
    public static final String POST = "post";

    @StringDef({GET, POST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Method {
    }
}

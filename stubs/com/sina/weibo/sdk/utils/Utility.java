// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 3.x), which is not served: helper functions.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

/*
 * Holds the share and login app ids and secrets, each read once from the manifest meta-data when
 * the class is first loaded.
 */
package com.sina.wabei.share.config;

import com.sina.wabei.util.AppUtil;

public class ShareConstants {
    public static final String DEFAULT_WX_ID = AppUtil.getMetaDataString("default_wx_id");
    public static final String LOGIN_WX_ID = AppUtil.getMetaDataString("login_wx_id");
    public static final String LOGIN_WX_SECRET = AppUtil.getMetaDataString("login_wx_secret");
    public static final String DEFAULT_TENCENT_ID = AppUtil.getMetaDataString("default_tencent_id");
    public static final String DEFAULT_SINA_APP_KEY = AppUtil.getMetaDataString("default_sina_app_key");

    /**
     * Both values are read under the same rules as above. The secret's meta-data key is spelled
     * "new_wx_secrt", so the manifest entry must use that exact spelling.
     */
    public static final String NEW_WX_ID = AppUtil.getMetaDataString("new_wx_id");
    public static final String NEW_WX_SECRET = AppUtil.getMetaDataString("new_wx_secrt");
}

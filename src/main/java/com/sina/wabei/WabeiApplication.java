package com.sina.wabei;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's Application. Tinker loads any installed patch, then builds the delegate
 * {@link App} and hands every lifecycle call on to it.
 */
public class WabeiApplication extends TinkerApplication {
    public WabeiApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.sina.wabei.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}

// Stand-in for Tencent VasDolly's channel reader (com.tencent.vasdolly:helper), which is not served. VasDolly reads a
// channel name that its packer wrote into the APK; this build was not packed with one, so there is no channel to find.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /** The channel written into the APK, or null when there is none, as in this build. */
    public static String getChannel(Context context) {
        return null;
    }
}

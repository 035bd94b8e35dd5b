// Stand-in for the Umeng push SDK (com.umeng.message), which is not served: message statistics, which have no server
// to go to here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    /** The answer to an alias change. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage message) {
    }
}

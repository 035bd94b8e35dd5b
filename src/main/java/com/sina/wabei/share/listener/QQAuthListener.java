/*
 * Adapts the Tencent SDK's IUiListener callbacks to the app's AuthListener. A JSONObject response
 * whose "ret" is 0 goes to onComplete, and any other JSONObject response goes to onFail. SDK
 * errors and cancellations also go to onFail and are logged through ShareUtil.uploadShareLog,
 * whose first argument is picked by the isQQ flag.
 */
package com.sina.wabei.share.listener;

import android.util.Log;

import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthListener implements IUiListener {

    private final AuthListener mListener;
    /**
     * Only selects whether "2" or "3" is the first argument passed to uploadShareLog.
     */
    private boolean isQQ;

    public QQAuthListener(final AuthListener listener, boolean isQQ) {
        this.mListener = listener;
        this.isQQ = isQQ;
    }

    @Override
    public void onComplete(Object response) {
        // A response that is not a JSONObject is dropped, so neither onComplete nor onFail is
        // called.
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;

            boolean isSuc = false;
            try {
                int code = jsonObject.getInt("ret");
                Log.e(QQAuthListener.class.getSimpleName(), "code=" + code);
                if (code == 0) {
                    isSuc = true;
                    if (mListener != null) {
                        mListener.onComplete(jsonObject);
                        // Returning skips the failure branch below; with a null listener, isSuc is
                        // already true, so nothing is called.
                        return;
                    }
                }
            } catch (JSONException e) {
            }

            // Reached when "ret" is nonzero, or missing or not an int, since getInt then throws
            // and isSuc stays false.
            if (!isSuc && mListener != null) {
                mListener.onFail(false, null);
            }
        }
    }

    @Override
    public void onError(UiError e) {
        if (mListener != null) {
            // The passed exception carries no detail; the SDK's errorCode and message go only to
            // the upload, and only when a listener is set.
            mListener.onFail(false, new Exception());
            ShareUtil.uploadShareLog(isQQ ? "2" : "3", "" + e.errorCode, e.errorMessage, Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID));
        }
    }

    @Override
    public void onCancel() {
        if (mListener != null) {
            // true marks a user cancel, where errors pass false.
            mListener.onFail(true, null);
            ShareUtil.uploadShareLog(isQQ ? "2" : "3", "123456", "ERR_USER_CANCEL", Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID));
        }
    }
}

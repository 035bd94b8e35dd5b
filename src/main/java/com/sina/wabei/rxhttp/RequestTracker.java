package com.sina.wabei.rxhttp;

import android.support.annotation.StringRes;
import android.util.SparseIntArray;

import com.sina.wabei.App;
import com.sina.wabei.util.ToastUtils;

/**
 * Turns a failed request into the message its caller chose for the server's error code.
 */
public class RequestTracker {

    public static class Builder {
        private final int defaultRes;
        private final ApiException exception;
        private final SparseIntArray messages = new SparseIntArray();

        public Builder(@StringRes int defaultRes, ApiException exception) {
            this.defaultRes = defaultRes;
            this.exception = exception;
        }

        /**
         * Shows res for statusCode; a later tag for the same code replaces an earlier one.
         */
        public Builder addTag(@StringRes int res, int statusCode) {
            messages.put(statusCode, res);
            return this;
        }

        /**
         * Shows the message of the exception's code, or the default one. The server's text is the
         * format argument for a message that has a place for it.
         */
        public void dismiss() {
            ToastUtils.showMessage(App.getStr(messages.get(exception.statusCode, defaultRes), exception.errorType));
        }
    }
}

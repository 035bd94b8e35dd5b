package com.sina.wabei.rxhttp;

/**
 * Failure callback of a keyed request. noReply is true when the request failed before the server
 * answered (no network, transport error); false for a reply that reports a failure or has no data.
 */
public interface ResultCallback {
    void call(boolean noReply, ApiException exception);
}

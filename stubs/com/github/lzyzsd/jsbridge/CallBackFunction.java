// Stands in for CallBackFunction of the jsbridge library (com.github.lzyzsd:jsbridge), which is not served.
package com.github.lzyzsd.jsbridge;

/**
 * Receives the answer of the other side of the bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}

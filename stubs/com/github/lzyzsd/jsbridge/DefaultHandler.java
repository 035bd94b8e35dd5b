// Stands in for DefaultHandler of the jsbridge library (com.github.lzyzsd:jsbridge), which is not served.
package com.github.lzyzsd.jsbridge;

/**
 * Handler of messages whose name has no registered handler: it answers with an empty string, so
 * the page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}

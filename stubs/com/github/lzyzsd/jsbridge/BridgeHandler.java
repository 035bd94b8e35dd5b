// Stands in for BridgeHandler of the jsbridge library (com.github.lzyzsd:jsbridge), which is not served.
package com.github.lzyzsd.jsbridge;

/**
 * Native handler of a message that the page sends under the name it is registered with.
 */
public interface BridgeHandler {
    /**
     * @param data     the message's data from the page
     * @param function sends the answer back to the page's callback
     */
    void handler(String data, CallBackFunction function);
}

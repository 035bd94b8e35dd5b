// Stand-in for the Baidu Mobads native feed SDK (com.baidu.mobad.feeds), which is not served: why a request failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}

// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi), which is not served: command types.
package com.tencent.mm.sdk.openapi;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}

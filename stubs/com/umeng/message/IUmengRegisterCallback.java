// Stand-in for the Umeng push SDK (com.umeng.message), which is not served: the answer to a registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}

package com.sina.wabei.debug;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;

import java.util.Map;

/** Signs the demo account in through user_login and stores the user as LoginActivity does (preference 15). */
final class Users {
    private Users() {
    }

    @SuppressWarnings("unchecked")
    static void signInDemo() {
        String[] items = new String[1];
        RxHttp.requestMapWithParams("user_login", r -> items[0] = ((Map<String, String>) r).get("items"),
                (noReply, e) -> { throw new AssertionError("user_login failed: " + e); }, "13800000001", "123456");
        Await.until(() -> items[0] != null);
        Preference.setString(15, items[0]);
        App.clearUser();
    }
}

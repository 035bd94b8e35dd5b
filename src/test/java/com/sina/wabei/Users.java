package com.sina.wabei;

import android.text.TextUtils;

import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;

/** Signs a user in through the app's own request and stores the reply's user as LoginActivity does (preference 15). */
public final class Users {
    private Users() {
    }

    /** key: user_login (phone, password) or wx_login_v2 (its eight values). */
    public static void signIn(String key, Object... params) {
        App.clearUser();
        Preference.setString(15, null);
        String[] items = new String[1];
        RxHttp.requestMapWithParams(key, map -> items[0] = map.get("items"), (noReply, e) -> items[0] = "", params);
        Await.until(() -> items[0] != null);
        if (TextUtils.isEmpty(items[0])) throw new AssertionError(key + " failed");
        Preference.setString(15, items[0]);
        App.clearUser();
    }

    /** The seed's demo account. */
    public static void signInDemo() {
        signIn("user_login", "13800000001", "123456");
    }
}

package com.sina.wabei.util;

import com.sina.wabei.App;
import com.sina.wabei.model.UserInfo;
import com.umeng.message.PushAgent;

/**
 * Ties the push registration to the signed-in user: the user id is the push alias, of type
 * App.PUSH_ALIA.
 */
public class UmengManager {
    private static final UmengManager instance = new UmengManager();

    public static UmengManager getInstance() {
        return instance;
    }

    /**
     * Adds the alias of the signed-in user; does nothing without one.
     */
    public void addAlias2() {
        UserInfo user = App.getUser();
        if (user != null) {
            PushAgent.getInstance(App.getAppContext()).addAlias(user.userid, App.PUSH_ALIA,
                    (isSuccess, message) -> Logger.info("addAlias " + user.userid + ": " + isSuccess + " " + message));
        }
    }

    /**
     * Removes the alias of the signed-in user, before the user is cleared.
     */
    public void removeAlias2() {
        UserInfo user = App.getUser();
        if (user != null) {
            PushAgent.getInstance(App.getAppContext()).deleteAlias(user.userid, App.PUSH_ALIA,
                    (isSuccess, message) -> Logger.info("deleteAlias " + user.userid + ": " + isSuccess + " " + message));
        }
    }
}

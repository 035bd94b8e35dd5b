package com.sina.wabei.util;

import com.sina.wabei.App;
import com.sina.wabei.preference.preference.Preference;

/**
 * Keeps the signed-in user's JSON (pref 15), the session that App.getUser reads.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Stores userJson and drops App's cached user, so the next App.getUser reads this one.
     */
    public void saveSession(String userJson) {
        Preference.setString(15, userJson);
        App.clearUser();
    }
}

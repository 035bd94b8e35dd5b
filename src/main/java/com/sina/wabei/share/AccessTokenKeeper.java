/*
 * Saves, loads and wipes the Weibo token's uid, token string and expiry time under fixed keys in
 * one private SharedPreferences file. readAccessToken builds a fresh Oauth2AccessToken from
 * whatever is stored there.
 */
package com.sina.wabei.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Stores the Weibo access token in its own preferences file.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "weibo_access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or a null token writes nothing.
        if (context == null || token == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new values.
        getPreferences(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /**
     * The stored token; with nothing stored, an empty token whose session is not valid.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            // A null context gives null rather than an empty token, so callers must check for it.
            return null;
        }
        SharedPreferences preferences = getPreferences(context);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(preferences.getString(KEY_UID, ""));
        token.setToken(preferences.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(preferences.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        // Removes every key in this one file, which holds only the token.
        getPreferences(context).edit().clear().apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}

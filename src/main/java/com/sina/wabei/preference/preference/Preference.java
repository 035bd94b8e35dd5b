/*
 * Typed get and set helpers over the "config" SharedPreferences file, where each key is an int
 * constant turned into its decimal string, so key 18 is stored as "18". Booleans are stored as
 * ints: setBoolean writes 1 or -1, and getBoolean is true only for a stored 1, so a missing key
 * reads as false. The numeric getters catch read errors, such as a value stored under another
 * type, and return a fallback; the string getters do not catch them.
 */
package com.sina.wabei.preference.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.wabei.App;

public class Preference {
    private static final String PREFERENCE_NAME = "config";
    private static final int DEFAULT_INT_VALUE = -1;
    private static final String DEFAULT_VALUE = null;

    /**
     * The file is fetched anew on each call through the application context, so App.getAppContext
     * must be set before any getter or setter runs.
     */
    private static SharedPreferences getPreference() {
        return App.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static int getInt(int keyName) {
        SharedPreferences preference = getPreference();
        int result;
        try {
            result = preference.getInt(String.valueOf(keyName), DEFAULT_INT_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            result = DEFAULT_INT_VALUE;
        }
        return result;
    }

    public static int getInt(int keyName, int defaultValue) {
        SharedPreferences preference = getPreference();
        int result;
        try {
            result = preference.getInt(String.valueOf(keyName), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this overload returns 0, not defaultValue; getLong below likewise returns
            // 0 rather than its -1 default.
            result = 0;
        }
        return result;
    }

    public static long getLong(int keyName) {
        SharedPreferences preference = getPreference();
        long result;
        try {
            result = preference.getLong(String.valueOf(keyName), -1L);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public static boolean getBoolean(int keyName) {
        SharedPreferences preference = getPreference();
        boolean result;
        try {
            result = preference.getInt(String.valueOf(keyName), DEFAULT_INT_VALUE) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static String getString(int keyName) {
        SharedPreferences preference = getPreference();
        return preference.getString(String.valueOf(keyName), DEFAULT_VALUE);
    }

    public static String getString(int keyName, String defaultValue) {
        SharedPreferences preference = getPreference();
        return preference.getString(String.valueOf(keyName), defaultValue);
    }

    public static void setInt(int key, int value) {
        SharedPreferences preference = getPreference();
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        preference.edit().putInt(String.valueOf(key), value).apply();
    }

    public static void setLong(int key, long value) {
        SharedPreferences preference = getPreference();
        preference.edit().putLong(String.valueOf(key), value).apply();
    }

    public static void setString(int key, String value) {
        SharedPreferences preference = getPreference();
        preference.edit().putString(String.valueOf(key), value).apply();
    }

    public static void setBoolean(int key, Boolean value) {
        SharedPreferences preference = getPreference();
        // value is unboxed here, so it must be non-null.
        preference.edit().putInt(String.valueOf(key), value ? 1 : DEFAULT_INT_VALUE).apply();
    }
}

/*
 * Static string and boolean read and write helpers over the private "SP2Util" SharedPreferences
 * file. Reads catch errors, such as a value stored under a different type, and fall back to the
 * given default.
 */
package com.sina.wabei.preference.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.wabei.App;

public class SharedPrefUtil {

	private static String preferenceName = "SP2Util";
	/**
	 * Captured once when the class loads, so App.getAppContext must already return a context by
	 * then.
	 */
	private static Context appContext = App.getAppContext();

	/**
	 * 保存参数
	 */
	public static boolean saveString(String key, String value) {
		SharedPreferences sharedPref = appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		// commit() writes synchronously and returns whether the write succeeded, unlike
		// saveBoolean, which uses apply() and returns nothing.
		return editor.commit();
	}

	/**
	 * 获取参数(无默认值)
	 */
	public static String getString(String key) {
		// Returns null when the key is missing.
		return getString(key, null);
	}

	/**
	 * 获取参数
	 */
	public static String getString(String key, String defaultValue) {
		SharedPreferences sharedPref = appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		String result;
		try {
			result = sharedPref.getString(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			result = defaultValue;
		}
		return result;
	}

	/**
	 * 保存参数
	 */
	public static void saveBoolean(String key, boolean value) {
		SharedPreferences sharedPref = appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	/**
	 * 获取参数
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences sharedPref = appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		boolean result;
		try {
			result = sharedPref.getBoolean(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			result = defaultValue;
		}
		return result;
	}
}

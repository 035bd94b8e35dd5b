/*
 * Compares today's date string with one stored through SharedPrefUtil under a caller-chosen key to
 * tell whether the day changed, optionally recording today.
 */
package com.sina.wabei.preference.util;

import android.text.TextUtils;

import com.sina.wabei.util.DateUtil;

/**
 * 记录时间用于检测日期变更
 * 
 */

public class DateChangeChecker {

	/**
	 * 检测今日日期于上次记录是否一致
	 * 
	 * @param sName
	 *            记录所用的键
	 * @param updateMode
	 *            是否需要更新记录的日期
	 * @return 日期是否变更
	 */
	public static boolean updateIfChanged(String sName, boolean updateMode) {
		boolean result = true;
		String today = DateUtil.getTodayDateString();
		String preDate = SharedPrefUtil.getString(sName);
		// A missing stored date counts as changed, so a first call returns true.
		if (TextUtils.isEmpty(preDate)) {
			if (updateMode) {
				SharedPrefUtil.saveString(sName, today);
			}
		} else {
			result = !preDate.equals(today);
			if (result && updateMode) {
				SharedPrefUtil.saveString(sName, today);
			}
		}
		return result;
	}
}

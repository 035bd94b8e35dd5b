/*
 * A callback contract for reporting a DownloadError.
 */
package com.sina.wabei.rxhttp.dispatch;

public interface ErrorCallback {

	/**
	 * 当失败时回调
	 */
	void onError(DownloadError error);
}

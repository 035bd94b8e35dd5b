/*
 * Download lifecycle callbacks; onError comes from ErrorCallback.
 */
package com.sina.wabei.rxhttp.dispatch;

public interface DownloadListener2 extends ErrorCallback {
	void onStart(int totalBytes);
	void onFinish();
	void onProgress(int progress, long total, long downloadedBytes);
	void onPause();
	void onRestart();
}

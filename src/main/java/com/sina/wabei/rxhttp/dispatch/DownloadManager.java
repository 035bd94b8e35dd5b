/*
 * A singleton that starts or resumes downloads and keeps the latest request, listener and OkHttp
 * client in instance fields. download checks the URL and file name. It deletes the stored record
 * for the URL when the file matching the request's status is missing, then looks the URL up in
 * DownloadStore and, depending on the stored status, resumes, restarts, reports error 4 or starts
 * the new request. The work goes to a lazily created DownloadWorker that shares the store. Static
 * helpers report free internal and external storage in bytes.
 */
package com.sina.wabei.rxhttp.dispatch;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.sina.wabei.download.DownloadHelper;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 下载管理类，保存和更新相应的下载信息,同时还进行恢复，暂停等逻辑的管理
 */
public class DownloadManager {

	private static class SingletonHolder {
		private static final DownloadManager INSTANCE = new DownloadManager();
	}

	private DownloadManager() {
	}

	/**
	 * Returns null for a null context. The application context and the DownloadStore are captured
	 * on the first non-null call and kept in static fields; later contexts do not replace them.
	 */
	public static DownloadManager getInstance(Context context) {
		if (context == null) {
			return null;
		}

		DownloadManager instance = SingletonHolder.INSTANCE;
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}

		if (downloadStore == null) {
			downloadStore = DownloadStore.getInstance(appContext);
		}
		return instance;
	}

	private static DownloadStore downloadStore;

	private static Context appContext;
	/**
	 * Created on the first start and then reused, so it keeps the appContext and okHttpClient that
	 * were current at that moment.
	 */
	private DownloadWorker worker;
	private DownloadRequest task;
	private DownloadListener2 listener;
	private OkHttpClient okHttpClient;

	/**
	 * 开始或恢复下载
	 */
	public void download(boolean resume, DownloadRequest task, DownloadListener2 listener) {
		// The client is taken before the null checks, so it is kept even when a null listener
		// makes the call return early.
		if (task != null && task.getOkHttpClient() != null) {
			okHttpClient = task.getOkHttpClient();
		}
		if (task == null || listener == null) {
			return;
		}
		// Both are stored before checkParams, which reads task and reports errors through
		// listener.
		this.task = task;
		this.listener = listener;
		if (checkParams()) {
			String url = this.task.getUrl();
			File destFile = DownloadHelper.getDownloadFile(url);
			File tempFile = DownloadHelper.getTempFile(url);
			// drop the stored record when its file is gone
			switch (this.task.getStatus()) {
			case 0:
			case 1:
				if (!tempFile.exists()) {
					downloadStore.delete("url", this.task.getUrl());
				}
				break;
			case 2:
				if (!destFile.exists()) {
					downloadStore.delete("url", this.task.getUrl());
				}
				break;
			default:
				break;
			}

			// This query runs after the delete above, so a stale record is gone and the request
			// falls through to a fresh startDownload.
			List<DownloadRequest> tasks = downloadStore.query("url", this.task.getUrl());

			if (tasks.size() > 0) {
				DownloadRequest storedTask = tasks.get(0);
				// The stored record takes precedence over the passed request. Status 0 resumes
				// only when resume is true and otherwise does nothing. Status 1 restarts through
				// startDownload. Status 2 reports error 4 without downloading, and any other
				// status is ignored.
				switch (storedTask.getStatus()) {
				case 0:
					if (resume) {
						startDownloadWithListener(storedTask,listener);
					}
					break;
				case 1:
					startDownload(storedTask);
					break;
				case 2:
					this.listener.onError(new DownloadError(4));
					break;
				default:
					break;
				}
			} else {
				startDownload(this.task);
			}
		}
	}

	/**
	 * Uses the listener saved by download, so download must have set it first.
	 */
	public void startDownload(DownloadRequest task) {
		if (!isNetworkUrl(task.getUrl())) {
			this.listener.onError(new DownloadError(2));
		} else {
			if (worker == null) {
				worker = new DownloadWorker(appContext, okHttpClient, downloadStore);
			}
			worker.start(task, listener);
		}

	}

	/**
	 * Passes the given listener to worker.resume, while an invalid URL is reported through the
	 * saved this.listener.
	 */
	public void startDownloadWithListener(DownloadRequest task,DownloadListener2 listener) {
		if (!isNetworkUrl(task.getUrl())) {
			this.listener.onError(new DownloadError(2));
		} else {
			if (worker == null) {
				worker = new DownloadWorker(appContext, okHttpClient, downloadStore);
			}
			worker.resume(task, listener);
		}

	}

	/**
	 * Reports error 2 for an empty URL, an empty file name or a URL that URLUtil does not treat as
	 * http or https.
	 */
	private boolean checkParams() {
		String url = task.getUrl();
		String filename = task.getFileName();
		boolean result = true;
		if (!isValidParams(url, filename) || !isNetworkUrl(url)) {
			this.listener.onError(new DownloadError(2));
			result = false;
		}
		return result;
	}

	private boolean isValidParams(String url, String filename) {
		return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(filename);
	}

	private boolean isNetworkUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}

	/**
	 * Gets free internal storage size .
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableSize() {
		File dir = Environment.getDataDirectory();
		long availableSize = -1;
		StatFs statFs = new StatFs(dir.getPath());
		long blockSize = statFs.getBlockSize();
		long totalBlocks = statFs.getAvailableBlocks();
		// Free bytes on the data partition; for example, 4096-byte blocks with 1000 free blocks
		// give 4096000.
		availableSize = blockSize * totalBlocks;
		return availableSize;
	}

	/**
	 * Checks if there is a SDCard .
	 */
	public static boolean isSdCardMounted() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Gets available size of SDCard .
	 */
	@SuppressWarnings("deprecation")
	public static long getSdCardAvailableSize() {
		// Stays -1 when no SD card is mounted, which is distinct from zero free space.
		long size = -1;
		if (isSdCardMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			size = availCount * blockSize;
		}
		return size;
	}

}

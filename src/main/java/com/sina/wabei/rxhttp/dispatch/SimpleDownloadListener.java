package com.sina.wabei.rxhttp.dispatch;

/**
 * A DownloadListener2 that ignores every callback; subclasses override the ones they need.
 */
public class SimpleDownloadListener implements DownloadListener2 {

    @Override
    public void onStart(int totalBytes) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(int progress, long downloadedBytes, long totalBytes) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onError(DownloadError error) {
    }
}

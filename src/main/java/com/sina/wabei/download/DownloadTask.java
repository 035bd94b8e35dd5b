/*
 * Mutable record that DownSerivce keeps for each app id. It links a download's url, request and
 * service listener to the enqueue listener bound later from an event, and to the last byte counts
 * reported.
 */
package com.sina.wabei.download;

import com.sina.wabei.rxhttp.dispatch.DownloadListener2;
import com.sina.wabei.rxhttp.dispatch.DownloadRequest;
import com.sina.wabei.rxhttp.dispatch.SimpleDownloadListener;

public class DownloadTask {

    public String url;
    public DownloadRequest request;
    /**
     * Null until DownSerivce.bindEnqueueListener sets it. Every relay checks it before posting.
     */
    public DownloadListener2 enqueueListener;
    public SimpleDownloadListener listener;
    /**
     * Both counts stay 0 until ServiceDownloadListener.onProgress writes them. The pause branch of
     * DownSerivce reads them for its percent text.
     */
    public long totalBytes;
    public long downloadedBytes;

    public DownloadTask(String url, DownloadRequest request, SimpleDownloadListener listener) {
        this.url = url;
        this.request = request;
        this.listener = listener;
    }
}

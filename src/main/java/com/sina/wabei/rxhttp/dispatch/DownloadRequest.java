package com.sina.wabei.rxhttp.dispatch;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * One download: the URL, the file it is written to, and its state (0 running, 1 paused or
 * failed part-way, 2 finished), which DownloadStore keeps across runs.
 */
public class DownloadRequest {
    static final int STATUS_RUNNING = 0;
    static final int STATUS_PAUSED = 1;
    static final int STATUS_FINISHED = 2;

    String url;
    String path;
    volatile int status;
    private OkHttpClient okHttpClient;

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return path == null ? null : new File(path).getName();
    }

    public int getStatus() {
        return status;
    }

    /**
     * A client of the request's own; none is set here, so the manager's default is used.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        /**
         * The file the download is written to.
         */
        public Builder path(String path) {
            request.path = path;
            return this;
        }

        public Builder savePath(String path) {
            return path(path);
        }

        public DownloadRequest build() {
            return request;
        }
    }
}

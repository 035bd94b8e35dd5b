package com.sina.wabei.rxhttp.dispatch;

/**
 * Why a download failed: 1 the server answered with an error status, 2 the request has no usable
 * URL or file name, 3 the transfer or the file write failed, 4 the file was downloaded already.
 */
public class DownloadError {
    public final int code;

    public DownloadError(int code) {
        this.code = code;
    }
}

/*
 * Downloads one URL to its file on a worker thread and stores each state change in DownloadStore
 * before telling the listener. run resolves the file and the request, marks the row running, and
 * sends a Range request when bytes already exist. It then copies the body while posting progress.
 * Every way out goes through end, which stores the status, removes this dispatcher from
 * DownloadWorker's running map and posts one closing callback. stop only sets a flag, which run
 * checks after the reply arrives and before each write.
 */
package com.sina.wabei.rxhttp.dispatch;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one download on a worker thread: continues a partly written file with a Range request,
 * keeps the request's state in the store, and posts each listener callback to the main thread
 * through the small task classes of this package.
 */
final class RequestDispatcher implements Runnable {
    private final DownloadWorker worker;
    private final DownloadRequest request;
    private final DownloadListener2 listener;
    private final OkHttpClient client;
    private final DownloadStore store;
    private final Handler mainHandler;
    /**
     * Volatile because stop is called from another thread while run reads the flag on the worker
     * thread.
     */
    private volatile boolean stopped;
    private DownloadError error;

    RequestDispatcher(DownloadWorker worker, DownloadRequest request, DownloadListener2 listener,
                      OkHttpClient client, DownloadStore store, Handler mainHandler) {
        this.worker = worker;
        this.request = request;
        this.listener = listener;
        this.client = client;
        this.store = store;
        this.mainHandler = mainHandler;
    }

    /**
     * Asks the running download to stop; it keeps its file and is marked paused.
     */
    void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        File file;
        Request.Builder builder;
        try {
            file = new File(request.path);
            builder = new Request.Builder().url(request.url);
        } catch (NullPointerException | IllegalArgumentException e) {
            // A null or unusable path or URL ends the download with code 2 before anything is
            // stored as running.
            fail(2);
            return;
        }
        long done = file.exists() ? file.length() : 0;
        // Stored as running before the request is sent, so a process that dies mid-download leaves
        // the row marked running.
        setStatus(DownloadRequest.STATUS_RUNNING);
        if (done > 0) {
            // Example: a 3000-byte file sends "bytes=3000-"; a 206 reply with content length 7000
            // then gives a total of 10000.
            builder.header("Range", "bytes=" + done + "-");
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                fail(1);
                return;
            }
            if (stopped) {
                end(DownloadRequest.STATUS_PAUSED, ShutdownTask.create(listener));
                return;
            }
            // Only a partial answer continues the file; a full one writes it again.
            boolean append = done > 0 && response.code() == 206;
            if (!append) {
                // With any reply other than 206 the whole file is coming, so counting restarts at
                // 0 and the file opened below without append is truncated.
                done = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            // OkHttp reports an unknown body length as -1, which keeps total at -1, and the int
            // cast in onStart then passes -1.
            final long total = length < 0 ? -1 : done + length;
            if (append) {
                mainHandler.post(HeaderTask.create(listener));
            } else {
                mainHandler.post(() -> listener.onStart((int) total));
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (stopped) {
                        // The chunk just read is dropped, so the file ends after the last full
                        // write, where a later Range request continues.
                        end(DownloadRequest.STATUS_PAUSED, CancelTask.create(listener));
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: 512000 of 1024000 bytes gives 50. With total unknown the value
                    // stays 0, so only the first chunk posts progress.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(TimedTask.create(listener, percent, done, total));
                    }
                }
            }
            end(DownloadRequest.STATUS_FINISHED, ReleaseTask.create(listener));
        } catch (IOException e) {
            // Any connection, read or write error gives code 3; like every failure it stores the
            // request as paused, not finished.
            fail(3);
        }
    }

    private void fail(int code) {
        error = new DownloadError(code);
        end(DownloadRequest.STATUS_PAUSED, ErrorNotifyTask.create(this, listener));
    }

    /**
     * The row is saved before the URL leaves the running map, so the stored status is final before
     * DownloadWorker lets the same URL start again. The callback is posted last.
     */
    private void end(int status, Runnable callback) {
        setStatus(status);
        worker.finished(this, request.url);
        mainHandler.post(callback);
    }

    private void setStatus(int status) {
        request.status = status;
        store.save(request);
    }

    void notifyError(DownloadListener2 callback) {
        callback.onError(error);
    }

    /**
     * The download stopped while it was writing the file.
     */
    static void cancel(DownloadListener2 callback) {
        callback.onPause();
    }

    /**
     * The download stopped before its file was written to.
     */
    static void shutdown(DownloadListener2 callback) {
        callback.onPause();
    }

    /**
     * A partly written file continues.
     */
    static void sendHeaders(DownloadListener2 callback) {
        callback.onRestart();
    }

    /**
     * The file is complete.
     */
    static void release(DownloadListener2 callback) {
        callback.onFinish();
    }

    static void logTimed(DownloadListener2 callback, int percent, long downloadedBytes, long totalBytes) {
        callback.onProgress(percent, downloadedBytes, totalBytes);
    }
}

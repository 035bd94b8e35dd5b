package com.sina.wabei.rxhttp.dispatch;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Runs downloads on background threads, one RequestDispatcher per URL, and reports to their
 * listeners on the main thread.
 */
public class DownloadWorker {
    private final Handler mainHandler;
    private final OkHttpClient client;
    private final DownloadStore store;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HashMap<String, RequestDispatcher> running = new HashMap<>();

    /**
     * A null client means a default one.
     */
    public DownloadWorker(Context context, OkHttpClient client, DownloadStore store) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.client = client != null ? client : new OkHttpClient();
        this.store = store;
    }

    /**
     * Starts the download, continuing a partly written file. Nothing happens while the same URL
     * is already running.
     */
    public void start(DownloadRequest request, DownloadListener2 listener) {
        RequestDispatcher dispatcher;
        synchronized (running) {
            if (running.containsKey(request.getUrl())) {
                return;
            }
            dispatcher = new RequestDispatcher(this, request, listener, client, store, mainHandler);
            running.put(request.getUrl(), dispatcher);
        }
        executor.execute(dispatcher);
    }

    /**
     * Pauses the download of the request's URL while it runs. Otherwise a download still marked
     * running (status 0), as one left by an ended process is, starts again where it stopped.
     */
    public void resume(DownloadRequest request, DownloadListener2 listener) {
        RequestDispatcher dispatcher;
        synchronized (running) {
            dispatcher = running.get(request.getUrl());
        }
        if (dispatcher != null) {
            dispatcher.stop();
        } else if (request.getStatus() == DownloadRequest.STATUS_RUNNING) {
            start(request, listener);
        }
    }

    void finished(RequestDispatcher dispatcher, String url) {
        synchronized (running) {
            if (running.get(url) == dispatcher) {
                running.remove(url);
            }
        }
    }
}

/*
 * Listener that DownSerivce attaches to each download it starts. It updates the download's
 * notification, stores byte counts in the shared DownloadTask, and relays each event to that
 * task's enqueue listener on the main thread. Every callback looks the task up in
 * DownSerivce.downloads by app id, so events stop being relayed once the service removes the
 * entry. On finish it moves the temp file to the .apk path, optionally opens the installer, and
 * stops the service.
 */
package com.sina.wabei.download;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.sina.wabei.R;
import com.sina.wabei.event.StartDownEvent;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.dispatch.DownloadError;
import com.sina.wabei.rxhttp.dispatch.SimpleDownloadListener;
import com.sina.wabei.util.AppUtil;

import java.io.File;
import java.text.NumberFormat;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ServiceDownloadListener extends SimpleDownloadListener
{

    @Override
    public void onFinish()
    {
        super.onFinish();
        // notificationManager is assigned in DownSerivce.onCreate; callbacks before that skip
        // notification updates.
        if(service.notificationManager != null)
            service.notificationManager.cancel(app.id);
        File downFile = new File(DownloadHelper.getDownloadPath(app.url));
        if(downFile != null && file != null)
        {
            // Moves the temp file to the final .apk path. A later start intent for this app sees
            // the .apk and goes straight to install.
            file.renameTo(downFile);
            Intent intent = AppUtil.createInstallIntent(app, downFile.getAbsolutePath());
            if(autoInstall && intent != null)
            {
                // The install PendingIntent uses request code 0 and no flags.
                PendingIntent installIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, 0);
                builder.setContentIntent(installIntent);
                service.startActivity(intent);
            }
            // The relay captures the task object itself, so removing it from downloads just after
            // does not stop the finish callback.
            DownloadTask downloadtask = DownSerivce.downloads.get(app.id);
            if(downloadtask != null && downloadtask.enqueueListener != null)
                Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceFinishAction.create(downloadtask), StackTraceLoggerE.instance());
            DownSerivce.downloads.remove(app.id);
            service.stopSelf();
        }
    }

    static void notifyFinish(DownloadTask downloadtask, Integer value)
    {
        downloadtask.enqueueListener.onFinish();
    }

    @Override
    public void onError(DownloadError error)
    {
        // An error relays to the enqueue listener but leaves the task in downloads and the
        // notification as it is.
        super.onError(error);
        DownloadTask downloadtask = DownSerivce.downloads.get(app.id);
        if(downloadtask != null && downloadtask.enqueueListener != null)
            Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceRequestAction.create(downloadtask, error), StackTraceLoggerF.instance());
    }

    static void notifyError(DownloadTask downloadtask, DownloadError error, Integer value)
    {
        downloadtask.enqueueListener.onError(error);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        DownloadTask downloadtask = DownSerivce.downloads.get(app.id);
        if(downloadtask != null && downloadtask.enqueueListener != null)
            Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceDismissAction.create(downloadtask), StackTraceLoggerD.instance());
    }

    static void notifyPause(DownloadTask downloadtask, Integer value)
    {
        downloadtask.enqueueListener.onPause();
    }

    @Override
    public void onProgress(int percent, long downloadedBytes, long totalBytes)
    {
        super.onProgress(percent, downloadedBytes, totalBytes);
        // The percent format takes a ratio. For example, 3,000,000 of 12,000,000 bytes gives 0.25,
        // shown as "25%" in an English locale. With totalBytes 0 the ratio is NaN or infinite.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        float ratio = downloadedBytes * 1.0F / totalBytes;
        builder.setContentText(service.getString(R.string.down_info, percentFormat.format(ratio)));
        builder.setProgress((int)totalBytes, (int)downloadedBytes, false);
        DownloadTask downloadtask = DownSerivce.downloads.get(app.id);
        if(downloadtask != null)
        {
            // These counts are what DownSerivce reads to build its percent text when it pauses
            // this task.
            downloadtask.totalBytes = totalBytes;
            downloadtask.downloadedBytes = downloadedBytes;
            if(downloadtask.enqueueListener != null)
                Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceProgressAction.create(downloadtask, percent, downloadedBytes, totalBytes), StackTraceLoggerG.instance());
        }
        if(service.notificationManager != null)
            service.notificationManager.notify(app.id, builder.build());
    }

    /**
     * Relay target run on the main thread; value is the unused item from Observable.just.
     */
    static void notifyProgress(DownloadTask downloadtask, int percent, long downloadedBytes, long totalBytes, Integer value)
    {
        downloadtask.enqueueListener.onProgress(percent, downloadedBytes, totalBytes);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Posts a StartDownEvent on BusProvider; onStart does the same.
        BusProvider.post(new StartDownEvent());
        DownloadTask downloadtask = DownSerivce.downloads.get(app.id);
        if(downloadtask != null && downloadtask.enqueueListener != null)
            Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RestartAction.create(downloadtask), StackTraceLoggerC.instance());
        if(service.notificationManager != null)
            service.notificationManager.notify(app.id, builder.build());
    }

    static void notifyRestart(DownloadTask downloadtask, Integer value)
    {
        downloadtask.enqueueListener.onRestart();
    }

    @Override
    public void onStart(int percent)
    {
        super.onStart(percent);
        BusProvider.post(new StartDownEvent());
        DownloadTask downloadtask = DownSerivce.downloads.get(app.id);
        if(downloadtask != null && downloadtask.enqueueListener != null)
            Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceStartAction.create(downloadtask, percent), PrintStackTraceAction.getInstance());
        if(service.notificationManager != null)
            service.notificationManager.notify(app.id, builder.build());
    }

    static void notifyStart(DownloadTask downloadtask, int percent, Integer value)
    {
        downloadtask.enqueueListener.onStart(percent);
    }

    /**
     * The service that owns this download; its notification manager and stopSelf are used from the
     * callbacks.
     */
    final DownSerivce service;
    final SpreadApp app;
    /**
     * The .wkd temp file the request writes to; on finish it is renamed to the .apk path.
     */
    final File file;
    final boolean autoInstall;
    final NotificationCompat.Builder builder;

    ServiceDownloadListener(DownSerivce service, SpreadApp app, File file, boolean autoInstall, NotificationCompat.Builder builder)
    {
        super();
        this.service = service;
        this.app = app;
        this.file = file;
        this.autoInstall = autoInstall;
        this.builder = builder;
    }
}

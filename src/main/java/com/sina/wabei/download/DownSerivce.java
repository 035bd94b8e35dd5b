/*
 * Runs app downloads as an IntentService: each intent carries a SpreadApp and either starts the
 * download, pauses or restarts an existing one, or cancels it. Two static maps keyed by app id
 * hold each active DownloadTask and the RxBus subscription that binds an external enqueue listener
 * to it. Because these maps are static, they are shared across intents and service instances.
 * startDownload builds the request and a ServiceDownloadListener, registers the task and
 * subscribes for enqueue events. The notification actions made by buildActionIntent send new
 * intents back to this service to pause or cancel.
 */
package com.sina.wabei.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.event.DownloadCallbackEnqueueEvent;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.dispatch.DownloadManager;
import com.sina.wabei.rxhttp.dispatch.DownloadRequest;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.RxBus;
import com.sina.wabei.util.TaskRunner;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownSerivce extends IntentService {

    /**
     * Gives each PendingIntent its own request code. The pause and cancel intents differ only in
     * extras, which Intent equality ignores. With FLAG_CANCEL_CURRENT, a shared code would let one
     * action cancel the other.
     */
    private static int requestCounter = 0;
    /**
     * Static and public so ServiceDownloadListener can look up and update the task by app id.
     * Entries are removed on cancel, on the pause branch and on finish.
     */
    public static SparseArray<DownloadTask> downloads = new SparseArray<DownloadTask>();
    /**
     * Holds at most one subscription per app id. unsubscribeEnqueue must run before a new one is
     * put, or the old subscription stays active.
     */
    private static SparseArray<Subscription> enqueueSubscriptions = new SparseArray<Subscription>();

    /**
     * Overwritten by every buildActionIntent call, so it holds only the last intent built.
     */
    private Intent serviceIntent;

    private DownloadManager downloader;
    NotificationManager notificationManager;

    public DownSerivce() {
        super("DownService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = DownloadManager.getInstance(getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both flags default to true when the sender leaves them out; cancelDownload sets neither.
        SpreadApp app = intent.getParcelableExtra("app");
        boolean autoInstall = intent.getBooleanExtra("autoInstall", true);
        boolean canInterrupt = intent.getBooleanExtra("canInterrupt", true);

        if (app != null) {
            Context context = getApplication();

            String filePath = DownloadHelper.getDownloadPath(app.url);
            File file = new File(filePath);

            // If the final .apk already exists, nothing is downloaded. The installer is opened if
            // autoInstall is set, and the service stops.
            if (file.exists()) {
                if (autoInstall) {
                    Intent installIntent = AppUtil.createInstallIntent(app, filePath);
                    context.startActivity(installIntent);
                }

                stopSelf();
                return;
            }

            String filePathTemp = DownloadHelper.getTempPath(app.url);

            if (intent.getBooleanExtra("cancel", false)) {
                //取消下载
                notificationManager.cancel(app.id);

                //移除监听
                DownloadTask download = downloads.get(app.id);
                // Cancel acts only on an app with a registered task. Otherwise the intent only
                // clears the notification.
                if (download != null) {
                    if (download.enqueueListener != null) {
                        // Emits one item on an io thread and runs ServiceIdCallAction with it on
                        // the main thread.
                        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ServiceIdCallAction.create(download),
                                        StackTraceLoggerA.instance());
                    }

                    // The task and its subscription are dropped before the request goes back to
                    // the downloader. Later ServiceDownloadListener callbacks then find no task
                    // and stop relaying to the enqueue listener.
                    downloads.remove(app.id);
                    unsubscribeEnqueue(app.id);
                    downloader.startDownloadWithListener(download.request, download.listener);
                }
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                String title = app.title;
                if (!TextUtils.isEmpty(title)) {
                    builder.setContentTitle(title);
                }

                File imgFile = null;
                if (!TextUtils.isEmpty(app.image)) {
                    imgFile = RequestUtils.getImageCacheFile(app.image);
                }
                // Both branches use the system download small icon. Only the large icon differs:
                // the cached app image if its file exists, otherwise the launcher icon.
                if (imgFile != null && imgFile.exists()) {
                    builder.setSmallIcon(android.R.drawable.stat_sys_download);
                    builder.setLargeIcon(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                } else {
                    builder.setSmallIcon(android.R.drawable.stat_sys_download);
                    builder.setLargeIcon(
                            BitmapFactory.decodeResource(App.getAppResource(), R.mipmap.ic_launcher));
                }

                // Tapping the notification body sends the same non-cancel intent as the first
                // action button, so it takes the same pause/restart path.
                PendingIntent cancelIntent = buildActionIntent(context, app, false);
                builder.setContentIntent(cancelIntent);

                DownloadTask download = downloads.get(app.id);
                // With canInterrupt false, an existing task is ignored and a new download is
                // started. A request status other than 0, 1 or 2 matches no case and does nothing.
                if (download != null && canInterrupt) {
                    //判断状态
                    DownloadRequest request = download.request;
                    switch (request.getStatus()) {
                        case 0:
                            //暂停
                            //移除监听
                            addNotificationActions(context, app, builder, R.drawable.ic_cab_done_cont);
                            // Removing the task sends the next non-cancel intent for this app to
                            // the else branch below, which starts a fresh request into the same
                            // temp path.
                            downloads.remove(app.id);
                            downloader.startDownloadWithListener(download.request, download.listener);
                            if (download.enqueueListener != null) {
                                Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                        ServiceStatusCallAction.create(download),
                                        StackTraceLoggerB.instance());
                            }
                            // Example: 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25, shown
                            // as "25%". With no progress yet both counts are 0, and 0/0 is NaN,
                            // which the int cast turns into 0, so "0%" is shown.
                            String percent = (int) (download.downloadedBytes * 1.0f / download.totalBytes * 100.0f) + "%";

                            String formatStr = getString(R.string.down_parse_info, percent);
                            builder.setContentText(formatStr);

                            // Both counts are cast to int. Max and progress use the same byte
                            // unit, so the bar shows the true ratio while the sizes fit in an int.
                            builder.setProgress((int) download.totalBytes, (int) download.downloadedBytes, false);
                            notificationManager.notify(app.id, builder.build());
                            break;

                        case 1:
                            //继续

                        case 2:
                            //重新下载
                            addNotificationActions(context, app, builder, R.drawable.ic_cab_done_pause);
                            // Case 1 falls into case 2. Both start a new request with canInterrupt
                            // passed as true.
                            startDownload(app, filePathTemp, builder, autoInstall, true);
                            break;
                    }
                } else {
                    addNotificationActions(context, app, builder, R.drawable.ic_cab_done_pause);
                    startDownload(app, filePathTemp, builder, autoInstall, canInterrupt);
                }
            }
        }
    }

    /**
     * Relays a pause to the task's enqueue listener; value is the unused item from
     * Observable.just. The caller must ensure enqueueListener is non-null.
     */
    static void notifyPauseOnCancel(DownloadTask download, Integer value) {
        download.enqueueListener.onPause();
    }

    static void notifyPauseOnStop(DownloadTask download, Integer value) {
        download.enqueueListener.onPause();
    }

    /**
     * Adds two actions. The first uses the given icon (pause or continue) and sends a non-cancel
     * intent. The second sends a cancel intent. Each calls buildActionIntent, so each gets a new
     * request code.
     */
    private void addNotificationActions(Context context, SpreadApp app, NotificationCompat.Builder builder, int resParse) {
        PendingIntent parseIntent = buildActionIntent(context, app, false);
        builder.addAction(resParse, getString(R.string.down_parse), parseIntent);

        PendingIntent canelIntent = buildActionIntent(context, app, true);
        builder.addAction(R.drawable.ic_cab_done_cancel, getString(R.string.cancel), canelIntent);
    }

    private void startDownload(
            final SpreadApp app,
            String filePathTemp,
            final NotificationCompat.Builder builder, final boolean autoInstall,
            boolean canInterrupt) {
        final File tempFile = new File(filePathTemp);

        //开始一个新的下载
        final DownloadRequest request = new DownloadRequest.Builder().url(app.url)
                .savePath(filePathTemp).build();

        final ServiceDownloadListener listener
                = new ServiceDownloadListener(this, app, tempFile, autoInstall, builder);

        // The task is stored only after download is called. Until then, ServiceDownloadListener
        // callbacks find no task for this app id and skip storing byte counts and relaying events.
        downloader.download(canInterrupt, request, listener);
        DownloadTask download = new DownloadTask(app.url, request, listener);
        downloads.append(app.id, download);

        //监听下载回调
        unsubscribeEnqueue(app.id);
        // Every DownloadCallbackEnqueueEvent posted on RxBus reaches SpreadAppEnqueueAction with
        // this task and app. Errors go to ServiceErrorHandler.
        enqueueSubscriptions.put(app.id, RxBus.getInstance().toObservable(DownloadCallbackEnqueueEvent.class)
                .subscribe(SpreadAppEnqueueAction.create(download, app),
                        ServiceErrorHandler.instance()));
    }

    /**
     * Unsubscribes and removes the app's enqueue subscription. It does nothing when none exists,
     * so it can be called before any put.
     */
    private static void unsubscribeEnqueue(int id) {
        Subscription old = enqueueSubscriptions.get(id);
        if (old != null) {
            old.unsubscribe();
            enqueueSubscriptions.remove(id);
        }
    }

    static void onEnqueueEvent(DownloadTask download, SpreadApp app, DownloadCallbackEnqueueEvent event) {
        // Hands the event to DownloadRunnable through TaskRunner.runAsync instead of handling it
        // on the calling thread.
        TaskRunner.runAsync(DownloadRunnable.create(download, app, event));
    }

    // Attaches the enqueue listener of an event that belongs to this download's url
    static void bindEnqueueListener(DownloadTask download, SpreadApp app, DownloadCallbackEnqueueEvent event) {
        // Only the first matching event binds; later events are ignored while a listener is set.
        // append stores the same task again under its app id, replacing the entry with that key.
        if (download.enqueueListener == null && app.url.equals(event.url)) {
            download.enqueueListener = event.okDownloadEnqueueListener;
            downloads.append(app.id, download);
        }
    }

    static void logError(Throwable e) {
        // Logs the throwable with an empty message.
        com.orhanobut.logger.Logger.e(e, "");
    }

    private PendingIntent buildActionIntent(Context context, SpreadApp app, boolean cancel) {
        // Each intent targets this service with the app and the cancel flag. autoInstall and
        // canInterrupt are left to their defaults of true when it is handled.
        serviceIntent = new Intent(context, DownSerivce.class);
        serviceIntent.putExtra("app", app);
        serviceIntent.putExtra("cancel", cancel);
        return PendingIntent
                .getService(context, requestCounter++, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}

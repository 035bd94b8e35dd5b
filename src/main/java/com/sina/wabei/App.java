/*
 * Sets up the whole app process and then serves as a static helper for it. Once the process
 * attaches, it installs multidex and Tinker. onCreate then stores the application context in a
 * static field, reads the SDK keys from manifest meta-data, and configures the image loader, Umeng
 * analytics and push, Bugly and OpenInstall before recording the launch. The static helpers
 * (resources, channel, logged-in user, open id) all read that stored context, so calling them
 * before onCreate sets it throws a NullPointerException. The instance is also the process-wide
 * uncaught exception handler and a bus subscriber that refreshes remote config when the network
 * comes back.
 */
package com.sina.wabei;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fm.openinstall.OpenInstall;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.sina.wabei.event.NetEvent;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.preference.preference.PreferenceManager;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.receiver.CustomNotificationHandler;
import com.sina.wabei.record.RecordManager;
import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.record.model.OpenInfo;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.MoreActivity;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.EnterActivity;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.DeviceUtil;
import com.sina.wabei.util.FileStorageUtil;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ShareConfigLoader;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

/**
 * State lives in static fields so any code can use the helpers without an instance; the instance
 * itself is only the ApplicationLike delegate handed the Application in its constructor.
 */
public class App extends DefaultApplicationLike implements Thread.UncaughtExceptionHandler {


    private static final String DEFAULT_CHANNEL = "c1001";
    private static boolean isDebug;
    private static Context context = null;
    /**
     * Fallback returned by getChannel when no channel can be read from the installed package.
     */
    private static String channel = DEFAULT_CHANNEL;
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    public static final String PUSH_ALIA = "andwhy";

    public static boolean aleadyShowRewardNewsActivityMessage = false;

    /**
     * Both keys stay null until onCreate reads them from meta-data, and initUmeng and initBugly
     * read them, so those calls must come after the assignments.
     */
    public static String UMENG_APP_ID = null;
    public static String BUGLY_APP_ID = null;

    /**
     * Lazily parsed cache of the stored user JSON; clearUser empties it so the next getUser parses
     * the preference again.
     */
    private static UserInfo userInfo;//用户信息
    /**
     * Display size in pixels, set once in onCreate, so it keeps the orientation the app launched
     * in.
     */
    public static float sWidth;
    public static float sHeight;


    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: every init step and static helper below reads this field.
        context = getApplication();
        UMENG_APP_ID = AppUtil.getMetaDataString("UMENG_APPKEY");
        BUGLY_APP_ID = AppUtil.getMetaDataString("bugly_app_id");

        initImageLoader(context);

        // The meta-data key is read exactly as spelled here; a missing key gives whatever AppUtil
        // returns by default.
        isDebug = AppUtil.getMetaDataBoolean("IS_DUBUG");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        sWidth = displayMetrics.widthPixels;
        sHeight = displayMetrics.heightPixels;

        com.sina.wabei.util.Logger.error(DeviceUtil.buildDeviceInfoJson(context));
        // The third-party Logger is set to LogLevel.NONE, so its e, d and json calls in this class
        // print nothing; the app's own com.sina.wabei.util.Logger is a separate class and is
        // unaffected.
        Logger.init().methodCount(0).logLevel(LogLevel.NONE).hideThreadInfo();

        initUmeng();
        // Registered before Bugly, which keeps the handler it finds and passes crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler(this);
        initBugly();
        initOpenInstall();
        BusProvider.regist(this);
        // Records this launch in the record database and makes the open id.
        initOpenId(true);
        Logger.e("buglyId:" + BUGLY_APP_ID + "uemng:" + UMENG_APP_ID);
        com.sina.wabei.util.Logger.error("imei:" + DeviceUtil.getImei() + " androidId:" + DeviceUtil.getAndroidId() + " mac:" + DeviceUtil.getMacAddress2() + " brand:" + Build.BRAND + " model:" + Build.MODEL);
    }

    private void initOpenInstall() {
        OpenInstall.init(App.getAppContext());
        OpenInstall.setDebug(false);
    }


    private void initBugly() {

        // Delays Bugly's upgrade check by 10 * 1000 = 10000 ms after init.
        Beta.initDelay = 10 * 1000;
        Beta.showInterruptedStrategy = true;
        //添加可显示弹窗的Activity

        Beta.canShowUpgradeActs.add(MainActivity.class);
        // Upgrade dialogs may only appear over these two activities.
        Beta.canShowUpgradeActs.add(MoreActivity.class);

        // The channel is set before Bugly.init so reports from the start carry it.
        CrashReport.setAppChannel(context, getChannel());
        // init Bugly
        Bugly.init(context, BUGLY_APP_ID, Preference.getBoolean(129));
        Bugly.setIsDevelopmentDevice(getAppContext(), Preference.getBoolean(129));
    }

    /**
     * Builds a disk cache of 50 * 1024 * 1024 = 52,428,800 bytes in the preference-defined
     * directory, naming files by MD5. If the cache constructor throws IOException, the null cache
     * is passed to the builder unchanged. LIFO ordering loads the most recently requested images
     * first across 10 threads, and only one size of each image is kept in memory.
     */
    public static void initImageLoader(Context context) {
        DiskCache diskCache;
        try {
            diskCache = new LruDiskCache(PreferenceManager.imageCache, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = null;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(10).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(diskCache).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The analytics settings are applied twice; activity duration tracking ends up off, because
     * the later call with false comes after the one with true.
     */
    private void initUmeng() {
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setSessionContinueMillis(1000 * 60);
        com.sina.wabei.util.Logger.error(DeviceUtil.buildDeviceInfoJson(context));
        // Starts analytics with the manifest key and the same channel Bugly receives.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(App.getAppContext(), UMENG_APP_ID, getChannel()));

        //统计SDK
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setSessionContinueMillis(1000 * 60);
        // 获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // 开启推送并设置注册的回调处理
        //sdk开启通知声音

        mPushAgent.setDebugMode(false);
        mPushAgent.setNotificationPlaySound(1);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                //调用super，会展示通知，不调用super，则不展示通知。
                super.handleMessage(context, uMessage);
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context a, final UMessage b) {
                // Posts to a Handler bound to the calling thread's looper, then marks the message
                // as clicked and shows its custom payload as a long toast.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        UTrack.getInstance(a).trackMsgClick(b);
                        Toast.makeText(a, b.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                int builderId = msg.builder_id;
                Notification.Builder builder = new Notification.Builder(context);
                // A custom layout fills title and text from the message; the large icon slot needs
                // a bitmap, so the drawable is converted, while the small icon slot takes the
                // resource id directly.
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.push_notification_icon)));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, R.drawable.push_notification_icon);
                builder.setContent(myNotificationView)
                        .setSmallIcon(R.drawable.push_notification_icon)
                        .setTicker(msg.ticker)
                        .setAutoCancel(true);
                // Auto-cancel makes the notification disappear once tapped.
                return builder.getNotification();
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
        // Success and failure both send UPDATE_STATUS_ACTION, so listeners get notified whichever
        // way registration ends; only the log line differs.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.d("device token: " + deviceToken);
                context.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.d("register failed: " + s + " " + s1);
                context.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }
        });
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }

    public static ContentResolver getAppResolver() {
        return context.getContentResolver();
    }


    public static Resources getAppResource() {
        return context.getResources();
    }

    public static Drawable getAppDrawable(@DrawableRes int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static String getStr(int id, Object... format) {
        return context.getString(id, format);
    }


    public static int getResourcesColor(int ResId) {
        return context.getResources().getColor(ResId);
    }

    public static String[] getStringArray(int id) {
        return context.getResources().getStringArray(id);
    }

    public static float getDimension(int id) {
        return getAppResource().getDimension(id);
    }

    public static int[] getIntArray(int id) {
        return context.getResources().getIntArray(id);
    }

    /**
     * Converts dp to pixels with the current density and truncates: 10 dp at density 3.0 gives
     * 30.0, so 30; 1 dp at density 1.5 gives 1.5, so 1.
     */
    public static int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }


    /**
     * Per-launch id; it is regenerated and recorded when initOpenId is called with true.
     */
    private static String OPEN_ID;

    /**
     * With isReset true, it always makes a new UUID and stores an OpenInfo holding it, the current
     * time and the previous launch time kept in preferences. It then saves the current time, so
     * the next launch's record gets this launch's time as its "last" value. With false, it only
     * creates an id when none exists yet, and records nothing.
     */
    public static String initOpenId(boolean isReset) {
        if (isReset || TextUtils.isEmpty(OPEN_ID)) {
            OPEN_ID = UUID.randomUUID().toString();
            if (isReset) {
                long now = System.currentTimeMillis();
                long last = Preference.getLong(2);
                RecordManager.get().insert(context, DbTable.OPEN_URI, new OpenInfo(OPEN_ID, now, last));
                Preference.setLong(2, now);
                com.sina.wabei.util.Logger.recordInfoEvent("应用启动");
            }
        }
        return OPEN_ID;
    }

    /**
     * Returns the existing id, creating one without a launch record only if onCreate has not yet
     * made one.
     */
    public static String getOpenId() {
        return initOpenId(false);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Uses the channel that VasDolly packaged into the APK and falls back to "c1001" when it is
     * empty.
     */
    public static String getChannel() {
        String tencentChannel = ChannelReaderUtil.getChannel(context);
        if (TextUtils.isEmpty(tencentChannel)) {
            tencentChannel = channel;
        }
        return tencentChannel;
    }

    /**
     * Parses the stored JSON only when nothing is cached; when the preference is empty it returns
     * null and tries again on the next call.
     */
    public static UserInfo getUser() {
        if (userInfo == null) {
            String infoJson = Preference.getString(15);
            Logger.json(infoJson);
            if (!TextUtils.isEmpty(infoJson)) {
                userInfo = JsonUtil.fromJson(infoJson, UserInfo.class);
            }
        }
        return userInfo;
    }

    /**
     * When nobody is logged in, shows a non-cancelable dialog over the current activity whose OK
     * button opens EnterActivity; with no current activity, nothing happens.
     */
    public static void userAction(rx.functions.Action1<UserInfo> action) {
        userAction(action, () -> {
            Activity activity = ActivityStack.getInstance().currentActivity();
            if (activity != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.user_error_info)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, ((dialog, which) -> {
                            activity.startActivity(new Intent(activity, EnterActivity.class));
                        }))
                        .show();
            }
        });
    }

    /**
     * Calls action only for a logged-in user; a null noUserLogin makes the logged-out case a
     * silent no-op.
     */
    public static void userAction(rx.functions.Action1<UserInfo> action, Runnable noUserLogin) {
        UserInfo appUser = getUser();
        if (appUser != null) {
            action.call(appUser);
        } else {
            if (noUserLogin != null) {
                noUserLogin.run();
            }
        }
    }

    /**
     * Drops only the cached object; the stored JSON remains, so getUser would parse it back.
     * clearUserInfo clears both.
     */
    public static void clearUser() {
        userInfo = null;
    }

    //全局异常
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Logs and records the crash before telling Umeng the process is ending and finishing the
        // activities, because killProcess never returns and nothing after it runs.
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        com.sina.wabei.util.Logger.error(stackTrace.toString());
        RecordManager.get().insertException(getAppContext(), 0, e);
        MobclickAgent.onKillProcess(getAppContext());//关闭时间统计
        ActivityStack.getInstance().exit(null);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * 清除user数据
     */
    public static void clearUserInfo() {
        // The preference is cleared before the cache, so the next getUser cannot parse the old
        // user back into the cache.
        Preference.setString(15, null);//清除用户信息
        App.clearUser();
        FileStorageUtil.deleteFile("object.dat");//清除本地内存
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Builds external-storage/app-name/image/name and returns null when the directory is missing
     * and cannot be created; name is appended unchecked.
     */
    public static String getSaveImgPath(String name) {
        File saveFilePath = new File(Environment.getExternalStorageDirectory(), getStr(R.string.app_name) + "/image");
        if (!saveFilePath.exists()) {
            if (!saveFilePath.mkdirs()) {
                return null;
            }
        }
        return saveFilePath.getAbsolutePath() + "/" + name;
    }

    /**
     * 安装tinker
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // Runs when the base context attaches, before onCreate; multidex is installed first, then
        // Tinker through Bugly Beta.
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    /**
     * Passes through to the real Application, since this class is only its delegate.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks lifecycleCallback) {
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallback);
    }


    /**
     * Delivered by the bus that onCreate registers this instance with; the config is refetched
     * only when a network is actually available.
     */
    @Subscribe
    public void onNetChangeEvent(NetEvent event) {
        if (RxHttp.isNetworkAvailable()) {
            updateConfig();
        }
    }

    /**
     * Starts the four config and image fetches one after another; callers using it directly skip
     * the network check done in onNetChangeEvent.
     */
    public static void updateConfig() {
        ShareConfigLoader.fetchAdConfig();
        ShareConfigLoader.fetchAdScreenConfig();
        ShareConfigLoader.fetchOtherConfig();
        ShareConfigLoader.downloadQrImage();
    }
}

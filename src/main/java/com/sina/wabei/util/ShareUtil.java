/*
 * Shares text and images into an external app through explicit intents, and also handles the image
 * cache, a saved-image notification and share-result reporting. For image shares, picture URLs are
 * chosen from the arguments or a ShareInfo, empty ones are dropped, and each is downloaded through
 * ImageUtils.loadImage, mapped to a file Uri and collected into one list with RxJava. The small
 * action classes in this package then call back into the package-private helpers here to launch
 * the intent or log errors. Cached images live under PreferenceManager.imageCache, named by the
 * MD5 of their URL.
 */
package com.sina.wabei.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.preference.preference.PreferenceManager;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.RxHttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShareUtil {

    /**
     * Returns null when the cache file is absent or cannot be decoded; RGB_565 uses two bytes per
     * pixel instead of four and drops any alpha.
     */
    public static Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = null;
        File file = getImageCacheFile(url);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(file.toString(), options);
        }
        return bitmap;
    }

    /**
     * The bitmap is recycled after compressing, so the caller must not draw it again; PNG is
     * lossless and ignores the quality of 100.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        byte[] bitmapByte = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapByte;
    }

    @SuppressLint("NewApi")
    public static void notifyImageSaved(Context cxt, File imageFile) {
        // Returns without notifying when the context or file is null, the file is missing, or the
        // platform is below API 11, where Notification.Builder does not exist.
        if (cxt == null || imageFile == null || !imageFile.exists() || Build.VERSION.SDK_INT < 11)
            return;

        Resources res = cxt.getResources();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "image/png";
        intent.setDataAndType(Uri.fromFile(imageFile), type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder = new Notification.Builder(cxt);
        @SuppressWarnings("deprecation")
        Notification n = builder
                .setContentTitle(res.getString(R.string.notify_info)).setContentText(res.getString(R.string.save_image_success))
    		    .setContentIntent(PendingIntent.getActivity(cxt, 0, intent, 0)).setLargeIcon(BitmapFactory.decodeFile(imageFile.getAbsolutePath()))
    		    .setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis()).setAutoCancel(true).getNotification();
        // Clears FLAG_NO_CLEAR so the user can dismiss the notification.
        n.flags &= ~Notification.FLAG_NO_CLEAR;
        NotificationManager nm = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 789 makes each new saved-image notification replace the previous one rather
        // than stack.
        nm.notify(789, n);
    }

    /**
     * Downloads the image of url into its cache file, unless it is there already, so that
     * getCachedBitmap finds it later.
     */
    public static void preloadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            File file = getImageCacheFile(url);
            if (!file.exists()) {
                RxHttp.downloadFile(file, url);
            }
        }
    }

    /**
     * The same URL always maps to the same file, which is how preloadImage and getCachedBitmap
     * find each other's work; the name is the URL's MD5 plus ".0".
     */
    public static File getImageCacheFile(String url) {
        return new File(PreferenceManager.imageCache, Md5Util.md5(url) + ".0");
    }

    /**
     * 上报分享结果
     */
    public static void uploadShareLog(String type, String name, String result, String msg) {
        // An empty or null result is reported as ERR_UNKNOWN; the success response goes to
        // UploadLogAction and failures go to UploadResultCallback, and both only log.
        RxHttp.requestMapWithParams("upload_share", UploadLogAction.getInstance(), UploadResultCallback.getInstance(), type, name, TextUtils.isEmpty(result) ? "ERR_UNKNOWN" : result, msg);
    }

    static void logUploadSuccess(Map value) {
        final String msg = "uploadError 请求成功" + value.toString();
        com.orhanobut.logger.Logger.d(msg);
    }

    static void logUploadError(boolean upload, ApiException error) {
        final String msg = "uploadError 请求失败 %s" + error.toString();
        com.orhanobut.logger.Logger.e(error, msg);
    }

    /**
     * Sends to the timeline share component named in the intent: one Uri goes as a single stream
     * with ACTION_SEND, several go as a list with ACTION_SEND_MULTIPLE, and none leaves a plain
     * ACTION_SEND carrying only the description, if there is one.
     */
    public static void shareToTimeline(Context context, String description, ArrayList<Uri> uris) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        if (!TextUtils.isEmpty(description)) {
            intent.putExtra("Kdescription", description);
        }
        if (uris != null && uris.size() != 0) {
            if (uris.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_STREAM, uris);
            }
        } else {
            intent.setAction(Intent.ACTION_SEND);
        }
        // The hint toast is shown before launching, so it appears even when the target app is
        // missing; that case raises ActivityNotFoundException, which is only logged.
        try {
            ToastUtils.show(R.string.open_wx_circle_hint);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.orhanobut.logger.Logger.e(e, "");
        }
    }

    public static void shareInfoToTimeline(Context context, ShareInfo info) {
        shareInfoToTimeline(context, info, null);
    }

    /**
     * Pictures come from pics if it is non-empty, else from info.pics, else from info.thumb alone,
     * else none; with none the list is empty and the share carries text only.
     */
    public static void shareInfoToTimeline(Context context, ShareInfo info, List<String> pics) {
        List<String> defaultPics = new ArrayList<>();
        if (pics == null || pics.size() <= 0) {
            if (info.pics != null && info.pics.size() > 0) {
                pics = info.pics;
            } else {
                if (!TextUtils.isEmpty(info.thumb)) {
                    defaultPics.add(0, info.thumb);
                }
                pics = defaultPics;
            }
        }
        // flatMap may emit downloaded files in completion order rather than list order, and an
        // error in any one download fails the whole share and goes to TimelineErrorAction.
        Observable observable = Observable.from(pics).filter(NonEmptyFilter.getInstance()).flatMap(new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                return download((String) o);
            }

            public Observable<File> download(String url) {
                return ImageUtils.loadImage(url, false, R.string.load_img);
            }
        }).map(FileToUriFunc.getInstance());
        // The caption is the description, or the invite_des string when it is empty, then a
        // newline, then the URL if present; for example description Hi with no URL gives Hi
        // followed by a newline.
        StringBuilder builder = new StringBuilder()
                .append(TextUtils.isEmpty(info.description) ? App.getStr(R.string.invite_des)
                : info.description).append("\n").append(TextUtils.isEmpty(info.url) ? "" : info.url);
        // toList emits once, after every download finishes, so ShareAction launches a single
        // intent with all the Uris.
        observable.toList().subscribe(ShareAction.create(context, builder), TimelineErrorAction.getInstance());
    }

    static Boolean isNonEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    static void shareTextAndImagesToTimeline(Context context, StringBuilder builder, List uris) {
        shareToTimeline(context, builder.toString(), (ArrayList) uris);
    }

    static void onTimelineShareError(Throwable e) {
        com.orhanobut.logger.Logger.e(e, "shareMulitImageToTimeline");
    }

    /**
     * Text-only share to the friend share component; with empty text the intent carries no
     * EXTRA_TEXT, and a missing target app is only logged.
     */
    public static void shareTextToFriend(Context context, String text) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/*");
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            ToastUtils.show(R.string.open_wx_hint);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.orhanobut.logger.Logger.e(e, "");
        }
    }

    /**
     * Builds the same caption as shareInfoToTimeline and sends it as text; unlike
     * shareTextToFriend it shows no hint toast.
     */
    public static void shareInfoTextToFriend(Context context, ShareInfo info) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/*");
        String text = new StringBuilder()
                .append(TextUtils.isEmpty(info.description) ? App.getStr(R.string.invite_des)
                : info.description).append("\n").append(TextUtils.isEmpty(info.url) ? "" : info.url).toString();
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.orhanobut.logger.Logger.e(e, "");
        }
    }

    /**
     * Launches only when there is at least one Uri, one as ACTION_SEND and several as
     * ACTION_SEND_MULTIPLE; null or empty input is logged and nothing opens.
     */
    public static void shareImagesToFriend(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        if (uris != null && uris.size() != 0) {
            if (uris.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_STREAM, uris);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                com.orhanobut.logger.Logger.e(e, "");
            }
        } else {
            com.orhanobut.logger.Logger.e("分享图片不能为 空");
        }
    }

    public static void shareInfoImagesToFriend(Context context, ShareInfo info) {
        sharePicsToFriend(context, info, null);
    }

    /**
     * Picture choice differs from shareInfoToTimeline: when pics is empty, all of info.pics and
     * then info.thumb are shared together, and empty entries are dropped afterwards.
     */
    public static void sharePicsToFriend(Context context, ShareInfo info, List<String> pics) {
        List picList = new ArrayList<>();
        if (pics != null && pics.size() > 0) {
            picList = pics;
        } else {
            if (info.pics != null && info.pics.size() > 0) {
                picList.addAll(info.pics);
            }
            if (!TextUtils.isEmpty(info.thumb)) {
                picList.add(info.thumb);
            }
        }
        // Downloads go through PicDownloadFunc, then the collected Uri list reaches
        // shareImagesToFriend via ShareListAction, and any error goes to ShareErrorAction.
        Observable.from(picList).filter(NonEmptyFilter.getInstance()).flatMap(PicDownloadFunc.getInstance()).map(FileToUriFunc.getInstance()).toList().subscribe(ShareListAction.create(context), ShareErrorAction.getInstance());
    }

    static Boolean isNonEmptyPic(String s) {
        return !TextUtils.isEmpty(s);
    }

    static Observable downloadPic(String url) {
        return ImageUtils.loadImage(url, false, R.string.load_img);
    }

    static void shareImageListToWx(Context context, List uris) {
        shareImagesToFriend(context, (ArrayList) uris);
    }

    static void onShareImageError(Throwable e) {
        com.orhanobut.logger.Logger.e(e, "shareImgUIImg");
    }
}

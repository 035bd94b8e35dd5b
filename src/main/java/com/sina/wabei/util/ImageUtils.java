/*
 * Static helpers for image files on the device: formatting byte counts, reading assets, locating
 * the app folder on external storage, copying, decoding and saving bitmaps, and publishing saved
 * images to the media store. loadImage joins several of them into one Rx pipeline: a cache check
 * on a file named from the URL's hash, falling back to BitmapLoadOnSubscribe to fetch the bitmap,
 * then SaveBitmapFunc, SaveBitmapAction and saveBitmap to write it to that cache file. Where these
 * helpers catch I/O failures, they report them by return value, toast, log, printed trace or Rx
 * error instead of rethrowing.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;

public class ImageUtils {


     /**
      * Returns null for 100 bytes or less. Otherwise it divides by the largest of 1, 1024, 1024²
      * and 1024³ that does not exceed the size and adds the unit letter: 1536 gives 1536/1024 =
      * 1.5, printed as "1.50K", and 512 gives "512.00B".
      */
     public static String formatSize(long size) {
        String fileSizeString = null;
        // The "#.00" pattern always prints two fraction digits. Every value formatted here is at
        // least 1, so no bare ".xx" form appears.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size > 100) {
            if (size < 1024) {
                fileSizeString = df.format((double) size ) + "B";
            } else if (size < 1048576) {
                fileSizeString = df.format((double) size / 1024) + "K";
            } else if (size < 1073741824) {
                fileSizeString = df.format((double) size / (1024 * 1024)) + "M";
            } else {
                // 1024 * 1024 * 1024 still fits in an int, so this int product does not overflow
                // before the division.
                fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "G";
            }
        }

        return fileSizeString;
    }

    /**
     * Joins the asset's lines with no separator, so "a\nb" becomes "ab". Any failure to open or
     * read returns an empty string and discards text already read.
     */
    public static String readAssetFile(Resources resources, String fileName) {
        BufferedReader reader = null;
        String output = new String();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    resources.getAssets().open(fileName)));
            while ((line = reader.readLine()) != null) {
                output += line;
            }
        } catch (Exception e) {
            // Any read failure yields an empty result
            output = new String();
        } finally {
            // The reader is handed to closeQuietly on both the success and the failure path.
            FileStorageUtil.closeQuietly(reader);
        }
        return output;
    }

    /**
     * Builds the path from the external storage root and the app-name string, always ending in
     * "/", and creates the folder if it is missing. The path is returned even when mkdirs reports
     * false; that result is only logged.
     */
    public static String getAppDirectory() {
        String fileUrl =  Environment.getExternalStorageDirectory() + "/" + App.getStr(R.string.app_name) + "/";

        File globalFile = new File(fileUrl);
        if (!globalFile.exists()) {
            boolean mkdirs = globalFile.mkdirs();
            Logger.t("FileUtils").d("mkdirs %b", new Object[]{mkdirs});
        }
        return fileUrl;
    }

    /**
     * Copies source to the path "to" in 1444-byte chunks, overwriting any existing file. A missing
     * source does nothing, and any exception is printed and swallowed, so the caller gets no
     * signal of failure.
     */
    public static void copyFile(File source, String to) {
        int bytesum = 0;
        int byteread = 0;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if (source.exists()) {
                inStream = new FileInputStream(source);
                fs = new FileOutputStream(to);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("error  ");
            e.printStackTrace();
        } finally {
            FileStorageUtil.closeQuietly(inStream);
            FileStorageUtil.closeQuietly(fs);
        }
    }

    /**
     * Returns an observable of the image as a local PNG file, subscribed on io and observed on the
     * main thread. An empty URL fails at once with the load-failed message.
     */
    public static Observable<File> loadImage(final String cardImage, boolean isSave, @StringRes int savePhoteTip) {
        if (TextUtils.isEmpty(cardImage)) {
            return Observable.error(new Throwable(App.getStr(R.string.load_pic_failed)));
        }


        Logger.t("ArticleTemplateImpl").d("ImageLoader url %s", new Object[]{cardImage});

        // The cache name is the URL's hashCode plus ".png", so the same URL always maps to the
        // same file; a negative hash gives a name such as "-42.png".
        final File cacheFile = new File(ImageUtils.getAppDirectory(), cardImage.hashCode() + ".png");
        // The cached file is used first; otherwise the bitmap is loaded and saved to the cache
        Observable<File> observable = Observable.concat( Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                call((Subscriber) o);
            }

            public void call(Subscriber<? super File> subscriber) {
                // When the cache file is absent nothing is emitted, so concat moves on to the
                // loader.
                if (cacheFile.exists()) {
                    subscriber.onNext(cacheFile);
                }
                subscriber.onCompleted();
            }
        }), Observable.create(new BitmapLoadOnSubscribe(isSave, savePhoteTip, cardImage))
                .flatMap(SaveBitmapFunc.forFile(cacheFile))).first().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }


    /**
     * Writes the bitmap as PNG; the quality argument 10 has no effect because PNG is lossless. The
     * stream is closed before onNext, so a subscriber reading the file sees it complete. A file
     * that cannot be opened becomes an onError with the load-failed message.
     */
    static void saveBitmap(final File file, final Bitmap bitmap, Subscriber s) {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, outStream);
            FileStorageUtil.closeQuietly(outStream);
            s.onNext(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            s.onError(new Throwable(App.getStr(R.string.load_pic_failed)));
        } finally {
            FileStorageUtil.closeQuietly(outStream);
        }

    }

    /**
     * Nothing is written until subscription. Each subscriber triggers its own write on its
     * subscribing thread, which in loadImage is an io thread.
     */
    static Observable saveBitmapAsync(final File file, final Bitmap bitmap) {
        return Observable.create(SaveBitmapAction.forFileAndBitmap(file, bitmap));
    }

    /**
     * A BitmapDrawable returns its own backing bitmap, not a copy. Any other drawable is drawn
     * onto a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain color, report -1, and createBitmap
        // rejects sizes below 1, so each side is clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds makes the drawable fill the whole bitmap; without it the drawable would draw
        // within its current bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes bitmap to file (JPEG when format is null); false when it cannot be written.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result is compress's own success flag, and finally closes the stream only after
            // compress returns.
            return bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 100, out);
        } catch (FileNotFoundException e) {
            Logger.e(e, "saveBitmapToFile");
            return false;
        } finally {
            FileStorageUtil.closeQuietly(out);
        }
    }

    /**
     * Saves bitmap as name.png in the app's cache directory and returns its path, or null.
     */
    public static String saveBitmapToCache(Context context, String name, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), name + ".png");
        return saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }


    /**
     * With inJustDecodeBounds set, decodeFile reads only the header: it returns no bitmap but
     * fills outWidth and outHeight, leaving the options ready for a sampled decode.
     */
    private static BitmapFactory.Options readImageBounds(final String srcPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        return options;
    }

    /**
     * Asks the content resolver for the DATA column of uri. When the query yields no cursor or no
     * row, it falls back to uri.getPath(); a null uri gives null.
     */
    public static String getPathFromUri(Uri uri) {
        String result = null;
        if (uri != null) {
            Cursor cursor = App.getAppResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } else {
                result = uri.getPath();
            }
            // Reached on both branches, so a cursor returned by the query is handed off for
            // closing even when it has no rows.
            TaskRunner.runSafely(CursorCloser.create(cursor));
        }
        return result;
    }

    /**
     * The null check is needed because the query in getPathFromUri may return no cursor.
     */
    static void closeCursor(final Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * Reads the image size by path first, then decodes from a stream opened on the same file.
     * Landscape images divide the width by reqWidth and others divide the height by reqHeight, so
     * 4000x3000 with reqWidth 1000 gives a sample size of 4. BitmapFactory treats values below 1
     * as 1 and rounds others down to a power of two, so 3000/1000 = 3 decodes at 2. Both required
     * sizes are divisors and must not be zero. A missing or unreadable file returns null.
     */
    public static Bitmap decodeSampledBitmap(final File srcFile, final int reqWidth, final int reqHeight) {
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            BitmapFactory.Options options;
            options = readImageBounds(srcFile.getPath());
            if (options != null) {
                int w = options.outWidth;
                int h = options.outHeight;
                options.inSampleSize = (w > h) ? w / reqWidth : h / reqHeight;
                options.inJustDecodeBounds = false;
            }
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            FileStorageUtil.closeQuietly(inputStream);

        }
        return bitmap;
    }

    /**
     * Saves as JPEG under a fixed subfolder of external storage, named from bitmap.hashCode(), for
     * example "12345.jpg".
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final boolean shouldToast) {
        saveBitmap(context, bitmap, "挖贝/image/", String.valueOf(bitmap.hashCode()) + ".jpg",
                shouldToast);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to saveDir/fileName under external storage,
     * creating the folder first, then registers the file with the media store. When storage is not
     * mounted, only a toast is shown.
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final String saveDir, final String fileName,
                                  final boolean shouldToast) {
        if (isExternalStorageMounted()) {
            File photoDir = new File(Environment.getExternalStorageDirectory(), saveDir);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            File saveFile = new File(photoDir, fileName);
            // This is checked before the stream is opened, because opening a FileOutputStream
            // creates the file and would make every save look like an existing one.
            boolean existed = null != saveFile && saveFile.exists();

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                if (shouldToast) {
                    ToastUtils.showMessage(App.getStr(R.string.download_image_suc));
                    ShareUtil.notifyImageSaved(App.getAppContext(), saveFile);
                }
            } catch (Exception e) {
                // Removes a partly written file after a failed write.
                saveFile.delete();
                ToastUtils.showToastRes(R.string.download_image_faield);
            } finally {
                FileStorageUtil.closeQuietly(outputStream);
            }

            try {
                // insertImage adds a new gallery entry on each call, so it runs only for files
                // that did not exist before. The scan broadcast runs either way, so an overwritten
                // file is indexed again.
                if (!existed) {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), saveFile.getAbsolutePath(), fileName,
                            null);
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToastRes(R.string.sdcard_not_available);
        }
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false, so saving is refused there too.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}

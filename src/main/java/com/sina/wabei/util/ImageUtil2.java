package com.sina.wabei.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sina.wabei.App;
import com.sina.wabei.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil2 {

    /**
     * Decodes only the header, so outWidth and outHeight are filled without allocating pixels. The
     * returned options still have inJustDecodeBounds set to true.
     */
    private static BitmapFactory.Options readImageBounds(final String srcPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        return options;
    }

    /**
     * For a content URI this returns the MediaStore DATA column of the first row. When the query
     * gives no cursor or no rows, it falls back to uri.getPath(). A null uri returns null.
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
            // The cursor is closed on both branches and may be null here; closeCursor skips a null
            // cursor.
            TaskRunner.runSafely(CursorCloser.create(cursor));
        }
        return result;
    }

    static void closeCursor(final Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * inSampleSize comes from the longer side: a 4000x3000 file with reqWidth 1000 gives 4. An
     * image smaller than requested gives 0, which BitmapFactory treats as 1. A zero request on the
     * compared side throws ArithmeticException, which the IOException catch does not handle.
     */
    public static Bitmap decodeSampledBitmap(final File srcFile, final int reqWidth, final int reqHeight) {
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            BitmapFactory.Options options;
            // Bounds are read through the path, so the stream opened above is still at its start
            // for the full decode.
            options = readImageBounds(srcFile.getPath());
            if (options != null) {
                int w = options.outWidth;
                int h = options.outHeight;
                options.inSampleSize = (w > h) ? w / reqWidth : h / reqHeight;
                // This must be cleared, or decodeStream would again return no bitmap.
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
     * The file name comes from the bitmap's hashCode, so saving the same instance twice overwrites
     * one file.
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final boolean shouldToast) {
        saveBitmap(context, bitmap, "挖贝/image/", String.valueOf(bitmap.hashCode()) + ".jpg",
                shouldToast);
    }

    public static void saveBitmap(final Context context, final Bitmap bitmap, final String saveDir, final String fileName,
                                  final boolean shouldToast) {
        if (isExternalStorageMounted()) {
            File photoDir = new File(Environment.getExternalStorageDirectory(), saveDir);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            File saveFile = new File(photoDir, fileName);
            // This is recorded before the FileOutputStream is opened, because opening it creates
            // the file.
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
                // Removes the partly written file so a broken JPEG is not left behind.
                saveFile.delete();
                ToastUtils.showToastRes(R.string.download_image_faield);
            } finally {
                FileStorageUtil.closeQuietly(outputStream);
            }

            try {
                // Only new files are inserted, so a rewrite does not add a second MediaStore
                // entry. The scan broadcast is sent in every case.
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

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}

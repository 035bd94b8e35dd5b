package com.sina.wabei.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.e.a.d;
import com.sina.wabei.App;
import com.sina.wabei.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

import rx.c_2;
import rx.i_2;

public class ImageUtils {


     /**
      * Returns null when size is 100 or less. Each larger size gets two decimals and a unit, e.g.
      * 500 gives "500.00B" and 1536 gives "1.50K".
      */
     public static String formatSize(long size) {
        String fileSizeString = null;
        DecimalFormat df = new DecimalFormat("#.00");
        if (size > 100) {
            if (size < 1024) {
                fileSizeString = df.format((double) size ) + "B";
            } else if (size < 1048576) {
                fileSizeString = df.format((double) size / 1024) + "K";
            } else if (size < 1073741824) {
                fileSizeString = df.format((double) size / (1024 * 1024)) + "M";
            } else {
                // 1024 * 1024 * 1024 is int arithmetic, but 2^30 is below Integer.MAX_VALUE, so it
                // does not overflow.
                fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "G";
            }
        }

        return fileSizeString;
    }

    /**
     * readLine strips line terminators, so the lines are joined with no separator: "a\nb" gives
     * "ab". Any failure returns an empty string, never null.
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
            IoUtils.closeQuietly(reader);
        }
        return output;
    }

    /**
     * The returned path always ends with "/". It is returned even when mkdirs fails, because that
     * result is only logged.
     */
    public static String getAppDirectory() {
        String fileUrl =  Environment.getExternalStorageDirectory() + "/" + App.getStr(R.string.app_name) + "/";

        File globalFile = new File(fileUrl);
        if (!globalFile.exists()) {
            boolean mkdirs = globalFile.mkdirs();
            d.b("FileUtils").a("mkdirs %b", new Object[]{mkdirs});
        }
        return fileUrl;
    }

    /**
     * Does nothing when source is absent. The target is overwritten, and errors are printed rather
     * than thrown.
     */
    public static void copyFile(File source, String to) {
        int bytesum = 0;
        int byteread = 0;
        try {
            if (source.exists()) {
                InputStream inStream = new FileInputStream(source);
                FileOutputStream fs = new FileOutputStream(to);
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
        }
    }

    public static c_2<File> loadImage(final String cardImage, boolean isSave, @StringRes int savePhoteTip) {
        if (TextUtils.isEmpty(cardImage)) {
            return c_2.a(new Throwable(App.getStr(R.string.load_pic_failed)));
        }


        d.b("ArticleTemplateImpl").a("ImageLoader url %s", new Object[]{cardImage});

        // Every URL with the same hashCode shares one cache file. A negative hash gives a name
        // like "-123.png".
        final File cacheFile = new File(ImageUtils.getAppDirectory(), cardImage.hashCode() + ".png");
        // The cached file is used first; otherwise the bitmap is loaded and saved to the cache
        c_2<File> observable = c_2.a( c_2.a(new c_2.a_2() {
            @Override
            public void call(Object o) {
                call((i_2) o);
            }

            public void call(i_2<? super File> subscriber) {
                // Completing with no item when the file is absent lets the load-and-save path run
                // instead.
                if (cacheFile.exists()) {
                    subscriber.onNext(cacheFile);
                }
                subscriber.onCompleted();
            }
        }), c_2.a(new BitmapLoadOnSubscribe(isSave, savePhoteTip, cardImage))
                .c(SaveBitmapFunc.forFile(cacheFile))).d().b(rx.g.a_2.a()).a(rx.a.b.a_2.a());
        return observable;
    }


    /**
     * Only a file that cannot be opened is reported, as the load-failure message. Other exceptions
     * propagate to the caller.
     */
    static void saveBitmap(final File file, final Bitmap bitmap, i_2 s) {
        try {
            FileOutputStream outStream = null;
            outStream = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 10.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, outStream);
            s.onNext(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            s.onError(new Throwable(App.getStr(R.string.load_pic_failed)));
        }

    }

    static c_2 saveBitmapAsync(final File file, final Bitmap bitmap) {
        return c_2.a(SaveBitmapAction.forFileAndBitmap(file, bitmap));
    }

}

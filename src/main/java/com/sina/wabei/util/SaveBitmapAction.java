/*
 * Wraps one file and bitmap, supplied through forFileAndBitmap, as an Observable.OnSubscribe. Each
 * subscription passes them to ImageUtils.saveBitmap, which reports the file or an error to that
 * subscriber.
 */
package com.sina.wabei.util;

import android.graphics.Bitmap;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

final class SaveBitmapAction implements Observable.OnSubscribe {
    private final File file;
    private final Bitmap bitmap;

    private SaveBitmapAction(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    public static Observable.OnSubscribe forFileAndBitmap(File file, Bitmap bitmap) {
        return new SaveBitmapAction( file, bitmap);
    }

    @Override
    public void call(Object o) {
        ImageUtils.saveBitmap( this.file, this.bitmap, (Subscriber) o);
    }
}

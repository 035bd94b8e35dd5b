/*
 * Turns each bitmap reaching loadImage's flatMap into a lazy observable that saves it to this one
 * fixed file.
 */
package com.sina.wabei.util;

import android.graphics.Bitmap;

import java.io.File;

final class SaveBitmapFunc implements rx.functions.Func1 {
    private final File file;

    private SaveBitmapFunc(File file) {
        this.file = file;
    }

    public static rx.functions.Func1 forFile(File file) {
        return new SaveBitmapFunc(file);
    }

    @Override
    public Object call(Object o) {
        return ImageUtils.saveBitmapAsync(this.file, (Bitmap) o);
    }
}

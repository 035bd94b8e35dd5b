/*
 * Produces a single Bitmap for a subscriber by loading the image URL synchronously through
 * ImageLoader with the helper's ARGB_4444 options. When nothing loads, it signals an error
 * carrying the load-failed string. When isSave is set, it first starts a separate one-item
 * observable on the io scheduler, observed on the main thread, whose handlers receive tipRes.
 */
package com.sina.wabei.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.wabei.App;
import com.sina.wabei.R;

import rx.Observable;
import rx.Subscriber;

final class BitmapLoadOnSubscribe implements Observable.OnSubscribe {
    final boolean isSave;
    final int tipRes;
    final String imageUrl;

    BitmapLoadOnSubscribe(boolean isSave, int tipRes, String imageUrl) {
        this.isSave = isSave;
        this.tipRes = tipRes;
        this.imageUrl = imageUrl;
    }

    @Override
    public void call(Object o) {
        call((Subscriber) o);
    }

    public void call(Subscriber<? super Bitmap> subscribe) {
        if (this.isSave) {
            // This observable is started before loading begins and is not chained to it, so its
            // handlers run whether or not the load succeeds.
            Observable.just(Integer.valueOf(1)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CacheIdAction.of(this.tipRes), ThrowableLogAction.getInstance());
        }
        // This call blocks the calling thread; in ImageUtils.loadImage that thread is an io
        // thread.
        Bitmap result = ImageLoader.getInstance().loadImageSync(this.imageUrl, ImageLoaderHelper.getInstance().getArgb4444Options());
        if (result != null) {
            subscribe.onNext(result);
        } else {
            subscribe.onError(new Throwable(App.getStr(R.string.load_pic_failed)));
        }
        subscribe.onCompleted();
    }

    // Callbacks of the tip subscription above
    static void showTip(int tipRes, Integer ignored) {
        ToastUtils.toast(tipRes);
    }

    static void logError(Throwable e) {
        com.orhanobut.logger.Logger.e(e, "");
    }
}

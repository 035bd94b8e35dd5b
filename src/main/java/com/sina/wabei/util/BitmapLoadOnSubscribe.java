package com.sina.wabei.util;

import android.graphics.Bitmap;

import com.d.a.b.d_2;
import com.sina.wabei.App;
import com.sina.wabei.R;

import rx.c_2;
import rx.i_2;

final class BitmapLoadOnSubscribe implements c_2.a_2 {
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
        call((i_2) o);
    }

    public void call(i_2<? super Bitmap> subscribe) {
        // The tip is triggered before loading starts, so it runs whether or not the load succeeds.
        if (this.isSave) {
            c_2.a(Integer.valueOf(1)).b(rx.g.a_2.a()).a(rx.a.b.a_2.a()).a(CacheIdAction.of(this.tipRes), ThrowableLogAction.getInstance());
        }
        // A null result is reported as the load-failure message instead of being emitted.
        Bitmap result = d_2.a().a(this.imageUrl, ImageLoaderHelper.getInstance().getArgb4444Options());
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
        com.e.a.d.a(e, "");
    }
}

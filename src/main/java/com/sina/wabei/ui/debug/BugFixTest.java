/*
 * Debug helper that, when fixBug is false, shows a toast and one second later reads the length of
 * a null string on the main thread, throwing a NullPointerException in a subscriber that has no
 * error handler; otherwise it only shows a toast.
 */
package com.sina.wabei.ui.debug;

import com.orhanobut.logger.Logger;
import com.sina.wabei.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BugFixTest {

    public boolean fixBug = true;

    public void bug() {
        if (!fixBug) {
            ToastUtils.showMessage("bug 出现，1秒后崩溃");
            String bugTest = null;
            Observable.timer(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        Logger.e("BugFixTest %s", bugTest.length());
                    });
        } else {
            ToastUtils.showMessage("bug 修复了此处不再崩溃");
        }
    }

}

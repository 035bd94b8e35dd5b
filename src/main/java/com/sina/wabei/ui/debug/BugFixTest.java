package com.sina.wabei.ui.debug;

import com.e.a.d;
import com.sina.wabei.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.a.b.a_2;
import rx.c_2;

public class BugFixTest {

    public boolean fixBug = true;

    public void bug() {
        // With fixBug false, the lambda dereferences the null bugTest, so length() throws when it
        // runs. With true, only the toast is shown.
        if (!fixBug) {
            ToastUtils.showMessage("bug 出现，1秒后崩溃");
            String bugTest = null;
            c_2.a(1L, TimeUnit.SECONDS)
                    .b(rx.g.a_2.a())
                    .a(a_2.a())
                    .a(aLong -> {
                        d.b("BugFixTest %s", bugTest.length());
                    });
        } else {
            ToastUtils.showMessage("bug 修复了此处不再崩溃");
        }
    }

}

package com.sina.wabei.record;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.record.db.RecordDb;
import com.sina.wabei.record.listener.DbInterface;
import com.sina.wabei.record.model.ExceptionInfo;
import com.sina.wabei.util.AppUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes rows to the local record database (provider {@link DbTable#AUTHORITY}).
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    public static RecordManager get() {
        return INSTANCE;
    }

    public <T extends DbInterface<T>> void insert(Context context, Uri uri, T data) {
        RecordDb.insertData(context, data, uri);
    }

    /**
     * Stores the throwable as an exception row: its text as title, its stack trace as info, with
     * the app version, device model and Android release.
     */
    public void insertException(Context context, int type, Throwable e) {
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        insert(context, DbTable.EXCEPTION_URI, new ExceptionInfo(type, e.toString(), stackTrace.toString(),
                AppUtil.getVersionName(), Build.MODEL, Build.VERSION.RELEASE, System.currentTimeMillis()));
    }
}

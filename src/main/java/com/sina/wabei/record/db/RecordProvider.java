package com.sina.wabei.record.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.sina.wabei.db.DbProvider;

/**
 * Provider of authority {@link DbTable#AUTHORITY} over {@link RecordDb}, with the same table per
 * path segment as the app's main provider.
 */
public class RecordProvider extends DbProvider {
    @Override
    protected SQLiteOpenHelper createHelper(Context context) {
        return new RecordDb(context);
    }
}

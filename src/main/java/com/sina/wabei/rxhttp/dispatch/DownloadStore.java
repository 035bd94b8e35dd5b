/*
 * Keeps one row per download URL, holding its path and status, in an SQLite table reached through
 * a single helper for the whole process. RequestDispatcher calls save at each status change, and
 * callers use query and delete to find or drop rows by one column. SQLiteOpenHelper opens the
 * database, running onCreate the first time, on the first getReadableDatabase or
 * getWritableDatabase call.
 */
package com.sina.wabei.rxhttp.dispatch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads' state, kept in a small database so a paused download continues after a restart.
 */
public class DownloadStore extends SQLiteOpenHelper {
    private static final String TABLE = "download";
    private static DownloadStore instance;

    private DownloadStore(Context context) {
        super(context, "download.db", null, 1);
    }

    /**
     * Synchronized so two threads asking at once get the same helper. Only the application context
     * is kept, so passing an activity does not keep that activity alive.
     */
    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, path TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored downloads whose column (one of url, path, status) equals value.
     */
    public List<DownloadRequest> query(String column, String value) {
        ArrayList<DownloadRequest> requests = new ArrayList<>();
        // Only value is bound as an argument; column goes into the SQL text as given, so it must
        // be one of the column names. No match gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, null, column + "=?", new String[]{value}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DownloadRequest request = new DownloadRequest();
                request.url = cursor.getString(cursor.getColumnIndex("url"));
                request.path = cursor.getString(cursor.getColumnIndex("path"));
                request.status = cursor.getInt(cursor.getColumnIndex("status"));
                requests.add(request);
            }
        } finally {
            cursor.close();
        }
        return requests;
    }

    public void delete(String column, String value) {
        getWritableDatabase().delete(TABLE, column + "=?", new String[]{value});
    }

    void save(DownloadRequest request) {
        ContentValues values = new ContentValues();
        values.put("url", request.url);
        values.put("path", request.path);
        values.put("status", request.status);
        // url is the primary key, so saving a request whose URL is already stored replaces that
        // row instead of adding a second one.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

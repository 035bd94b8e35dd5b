/*
 * Creates and migrates the SQLite schema behind the record provider, and offers static helpers
 * that read, insert or upsert model objects through the ContentResolver. Model classes implement
 * DbInterface, so each helper can turn a Cursor into a typed list, or a model into ContentValues,
 * without knowing the columns itself. onCreate builds a fresh database and then replays the
 * upgrade steps, so new and upgraded installs end with the same tables.
 */
package com.sina.wabei.record.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.sina.wabei.App;
import com.sina.wabei.record.listener.DbInterface;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.TaskRunner;

import java.util.ArrayList;

public class RecordDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "record";
    private static final int CURRENT_VERSION = 3;

    public RecordDb(Context context) {
        super(context, DB_NAME, null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The net table has an extra id TEXT column that is not in NET_SELECTION. NetInfo fills it
        // when writing, while reads that use NET_SELECTION as projection never return it.
        db.execSQL("CREATE TABLE " + DbTable.TABLE_NET
                + "(" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "id TEXT,"
                + DbTable.NET_SELECTION[1] + " LONG,"
                + DbTable.NET_SELECTION[2] + " TEXT,"
                + DbTable.NET_SELECTION[3] + " TEXT,"
                + DbTable.NET_SELECTION[4] + " TEXT,"
                + DbTable.NET_SELECTION[5] + " TEXT,"
                + DbTable.NET_SELECTION[6] + " TEXT,"
                + DbTable.NET_SELECTION[7] + " TEXT,"
                + DbTable.NET_SELECTION[8] + " TEXT,"
                + DbTable.NET_SELECTION[9] + " TEXT,"
                + DbTable.NET_SELECTION[10] + " TEXT)");

        db.execSQL("CREATE TABLE " + DbTable.TABLE_EXCEPTION
                + "(" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + DbTable.EXCEPTION_SELECTION[1] + " Integer,"
                + DbTable.EXCEPTION_SELECTION[2] + " TEXT,"
                + DbTable.EXCEPTION_SELECTION[3] + " TEXT,"
                + DbTable.EXCEPTION_SELECTION[4] + " TEXT,"
                + DbTable.EXCEPTION_SELECTION[5] + " TEXT,"
                + DbTable.EXCEPTION_SELECTION[6] + " TEXT,"
                + DbTable.EXCEPTION_SELECTION[7] + " LONG)");

        // During onCreate the database version is still 0, so this runs case 0. It falls through
        // to create the open and event tables and add the tag column.
        onUpgrade(db, db.getVersion(), CURRENT_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through so every step from the old version onward is applied.
        switch (oldVersion) {
            case 0:
            case 1:
                db.execSQL("CREATE TABLE " + DbTable.TABLE_OPEN
                        + "(" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                        + DbTable.OPEN_SELECTION[1] + " Integer,"
                        + DbTable.OPEN_SELECTION[2] + " LONG,"
                        + DbTable.OPEN_SELECTION[3] + " LONG)");

                // Columns are created in the order id, ct, info, remark, type, which differs from
                // EVENT_SELECTION. Index-based reads line up only when EVENT_SELECTION is passed
                // as the projection.
                db.execSQL("CREATE TABLE " + DbTable.TABLE_EVENT
                        + "(" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                        + DbTable.EVENT_SELECTION[1] + " Integer,"
                        + DbTable.EVENT_SELECTION[2] + " LONG,"
                        + DbTable.EVENT_SELECTION[4] + " TEXT,"
                        + DbTable.EVENT_SELECTION[5] + " TEXT,"
                        + DbTable.EVENT_SELECTION[3] + " INTEGER)");
            case 2:
                // Example: a version 2 database only gains the tag column here, while a version 1
                // database first gets the open and event tables above.
                db.execSQL("ALTER TABLE " + DbTable.TABLE_EVENT + " ADD COLUMN " + DbTable.EVENT_SELECTION[6] + " TEXT");
            default:
                break;
        }

        db.setVersion(newVersion);
    }

    public static <T extends DbInterface<T>> ArrayList<T> getDatas(Context context, Uri uri, T netInfo, String[] default_selection, String selection, String[] selectionArgs, String sortOrder) {
        if (context == null) {
            return null;
        }
        // Queries through the application context's resolver; the context argument is only checked
        // for null. The shown models return null from getDatas when the cursor is null.
        Cursor cursor = App.getAppContext().getContentResolver().query(uri, default_selection, selection, selectionArgs, sortOrder);
        return netInfo.getDatas(cursor);
    }

    public static <T extends DbInterface<T>> ArrayList<T> getDatas(Context context, Uri uri, T netInfo, String[] default_selection, String selection, String... selectionArgs) {
        if (context == null) {
            return null;
        }
        Cursor cursor = App.getAppContext().getContentResolver().query(uri, default_selection, selection, selectionArgs, null);
        return netInfo.getDatas(cursor);
    }

    /**
     * Upsert: probes for any row matching the selection and closes that cursor. It then updates
     * every matching row or inserts one new row. Any exception is logged as a warning and not
     * rethrown.
     */
    public static <T extends DbInterface<T>> void repleceData(Context context, T t, Uri uri, String selection, String... selectionArgs) {
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
            // moveToFirst is false for an empty result, which selects the insert branch.
            boolean hasData = cursor != null && cursor.moveToFirst();
            TaskRunner.runSafely(() -> {
                if (cursor != null) {
                    cursor.close();
                }
            });
            if (hasData) {
                contentResolver.update(uri, t.getContentValues(), selection, selectionArgs);
            } else {
                contentResolver.insert(uri, t.getContentValues());
            }
        } catch (Exception e) {
            Logger.recordWarnEvent(e.getMessage());
        }
    }

    public static <T extends DbInterface<T>> void insertData(Context context, T t, Uri uri) {
        if (context == null) {
            return;
        }
        // Unlike repleceData, this catches nothing, so errors from the resolver reach the caller.
        context.getContentResolver().insert(uri, t.getContentValues());
    }
}

/*
 * Maps each content URI to a SQLite table named by its first path segment, then runs the query,
 * insert, delete or update on the helper made in onCreate. Each write notifies observers of that
 * URI, and each query cursor is registered on it, so cursors read through the provider learn of
 * changes made through it. The helper comes from createHelper, which a subclass can override to
 * use another database.
 */
package com.sina.wabei.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider of authority {@link MyTable#AUTHORITY} over {@link MyDb}: the first path segment of a
 * URI names the table, e.g. content://com.uc.wabei/column. An insert replaces a row with the same
 * primary key.
 */
public class DbProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = createHelper(getContext());
        return true;
    }

    protected SQLiteOpenHelper createHelper(Context context) {
        return new MyDb(context);
    }

    private static String getTable(Uri uri) {
        // A URI with no path segment throws IndexOutOfBoundsException here, so every call needs
        // the table segment; any later segments, such as an id, are ignored.
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + getTable(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // On a primary-key clash the old row is replaced; if the insert fails, id is -1 and is
        // still appended to the returned URI.
        long id = helper.getWritableDatabase().insertWithOnConflict(getTable(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}

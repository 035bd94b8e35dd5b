package com.sina.wabei.db;

import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

/**
 * A model stored in one table of the app's provider: its content URI, the projection its
 * getLists reads by position, and the row values it writes.
 */
public interface DbData<T> {
    Uri getUri();

    String[] getSelection();

    ContentValues getContentValues();

    ArrayList<T> getLists(String selection, String[] selectionArgs, String sortOrder);

    void save();

    void delete(String selection, String[] selectionArgs);
}

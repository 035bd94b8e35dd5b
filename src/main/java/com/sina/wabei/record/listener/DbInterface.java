/*
 * Contract letting RecordDb write a model as ContentValues and rebuild model lists from a Cursor.
 */
package com.sina.wabei.record.listener;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public interface DbInterface<M> {
    ContentValues getContentValues();

    ArrayList<M> getDatas(Cursor cursor);
}

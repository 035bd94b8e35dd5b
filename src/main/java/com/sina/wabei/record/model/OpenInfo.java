package com.sina.wabei.record.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.record.listener.DbInterface;

import java.util.ArrayList;

/**
 * One app launch in the open table: the launch id, its time and the previous launch time.
 */
public class OpenInfo implements DbInterface<OpenInfo> {
    public String id;
    public long ct;
    public long last_ct;

    public OpenInfo(String id, long ct, long last_ct) {
        this.id = id;
        this.ct = ct;
        this.last_ct = last_ct;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(DbTable.OPEN_SELECTION[1], id);
        values.put(DbTable.OPEN_SELECTION[2], ct);
        values.put(DbTable.OPEN_SELECTION[3], last_ct);
        return values;
    }

    /**
     * Expects a cursor projected with OPEN_SELECTION and closes it; null for a null cursor.
     */
    @Override
    public ArrayList<OpenInfo> getDatas(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<OpenInfo> opens = new ArrayList<>();
        while (cursor.moveToNext()) {
            opens.add(new OpenInfo(cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
        }
        cursor.close();
        return opens;
    }
}

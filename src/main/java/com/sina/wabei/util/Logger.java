/*
 * Sends messages to the orhanobut logger, and for the record calls also inserts an EventRecord row
 * through RecordManager. tagName turns a tag object into the text stored with the message.
 * EventRecord both builds the row to insert and reads rows back from a cursor.
 */
package com.sina.wabei.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.sina.wabei.App;
import com.sina.wabei.record.RecordManager;
import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.record.listener.DbInterface;

import java.util.ArrayList;

/**
 * The app's logging facade: error and info go to the log; the record events are also written to
 * the event table of the record database, tagged with the launch id.
 */
public class Logger {
    /**
     * Values written to the type column: 0 for info events, 1 for warnings.
     */
    private static final int TYPE_INFO = 0;
    private static final int TYPE_WARN = 1;

    public static void error(String msg) {
        com.orhanobut.logger.Logger.e(msg);
    }

    public static void info(String msg) {
        com.orhanobut.logger.Logger.i(msg);
    }

    /**
     * The tag is any object, and its class name becomes the log tag.
     */
    public static void info(Object tag, String msg) {
        com.orhanobut.logger.Logger.t(tagName(tag)).i(msg);
    }

    public static void recordInfoEvent(String msg) {
        info(msg);
        record(TYPE_INFO, null, msg);
    }

    public static void recordInfoEvent(Object tag, String msg) {
        info(tag, msg);
        record(TYPE_INFO, tagName(tag), msg);
    }

    /**
     * Warnings are logged at warn level and recorded with type 1 and no tag.
     */
    public static void recordWarnEvent(String msg) {
        com.orhanobut.logger.Logger.w(msg);
        record(TYPE_WARN, null, msg);
    }

    /**
     * For example, a String tag gives java.lang.String; a null tag stays null, so the row's tag
     * column is left null.
     */
    private static String tagName(Object tag) {
        return tag == null ? null : tag.getClass().getName();
    }

    /**
     * Each call inserts one row stamped with App.getOpenId and the current wall-clock time in
     * milliseconds.
     */
    private static void record(int type, String tag, String msg) {
        RecordManager.get().insert(App.getAppContext(), DbTable.EVENT_URI,
                new EventRecord(App.getOpenId(), System.currentTimeMillis(), type, msg, tag));
    }

    /**
     * One row of the event table (columns of DbTable.EVENT_SELECTION).
     */
    static class EventRecord implements DbInterface<EventRecord> {
        final String id;
        final long ct;
        final int type;
        final String info;
        final String tag;

        EventRecord(String id, long ct, int type, String info, String tag) {
            this.id = id;
            this.ct = ct;
            this.type = type;
            this.info = info;
            this.tag = tag;
        }

        @Override
        public ContentValues getContentValues() {
            ContentValues values = new ContentValues();
            // Only indices 1 to 4 and 6 of EVENT_SELECTION are written; indices 0 and 5 are left
            // to the database.
            values.put(DbTable.EVENT_SELECTION[1], id);
            values.put(DbTable.EVENT_SELECTION[2], ct);
            values.put(DbTable.EVENT_SELECTION[3], type);
            values.put(DbTable.EVENT_SELECTION[4], info);
            values.put(DbTable.EVENT_SELECTION[6], tag);
            return values;
        }

        @Override
        public ArrayList<EventRecord> getDatas(Cursor cursor) {
            ArrayList<EventRecord> events = new ArrayList<>();
            // A null cursor gives an empty list. A non-null cursor is read by column position (1
            // to 4 and 6), so its projection must follow EVENT_SELECTION order. It is closed here
            // and can't be reused.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    events.add(new EventRecord(cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                            cursor.getString(4), cursor.getString(6)));
                }
                cursor.close();
            }
            return events;
        }
    }
}

/*
 * Central naming for the record content provider: one content Uri per table under a single
 * authority, plus a column array for each table. The array positions are used both to build the
 * schema and to read cursors by index.
 */
package com.sina.wabei.record.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class DbTable {
    public static final String AUTHORITY = "com.uc.wabei.record";
    public static final Uri ID_URI = Uri.parse("content://" + AUTHORITY + "/id");
    public static final Uri NET_URI = Uri.parse("content://" + AUTHORITY + "/net");
    public static final Uri EXCEPTION_URI = Uri.parse("content://" + AUTHORITY + "/exception");
    public static final Uri EVENT_URI = Uri.parse("content://" + AUTHORITY + "/event");
    public static final Uri OPEN_URI = Uri.parse("content://" + AUTHORITY + "/open");

    /**
     * Index 0 of every selection array is _ID. Other code builds CREATE statements and reads
     * cursor columns by position, so inserting or reordering entries shifts which column each
     * index refers to.
     */
    public static String[] ID_SELECTION = {BaseColumns._ID, "id", "ct", "last_ct"};
    public static final String TABLE_ID = "id";
    public static String[] NET_SELECTION = {BaseColumns._ID, "ct", "name", "action", "status", "method",
            "url", "url_params", "url_values", "day", "info"};
    public static final String TABLE_NET = "net";
    public static String[] EXCEPTION_SELECTION = {BaseColumns._ID, "type", "title", "info", "version", "model", "system_version", "ct"};
    public static final String TABLE_EXCEPTION = "exception";
    public static String[] EVENT_SELECTION = {BaseColumns._ID, "id", "ct", "type", "info", "remark", "tag"};
    public static final String TABLE_EVENT = "event";
    public static String[] OPEN_SELECTION = {BaseColumns._ID, "id", "ct", "last_ct"};
    public static final String TABLE_OPEN = "open";
}

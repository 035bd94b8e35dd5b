/*
 * Holds one recorded exception and moves it between three forms: a Parcel for passing between
 * components, ContentValues for the exception table, and a list rebuilt from a query Cursor. The
 * parcel write and read sequences must keep the same field order. Cursor reads go by column
 * position rather than by name.
 */
package com.sina.wabei.record.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.record.listener.DbInterface;
import com.sina.wabei.util.TaskRunner;

import java.util.ArrayList;

public class ExceptionInfo implements Parcelable, DbInterface<ExceptionInfo> {
    public int type;
    public String title;
    public String info;
    public String version;
    public String model;
    public String systemVersion;
    public long ct;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both.
     */
    public static final Creator<ExceptionInfo> CREATOR = new Creator<ExceptionInfo>() {
        @Override
        public ExceptionInfo createFromParcel(Parcel in) {
            ExceptionInfo exceptionInfo = new ExceptionInfo();
            exceptionInfo.type = in.readInt();
            exceptionInfo.title = in.readString();
            exceptionInfo.info = in.readString();
            exceptionInfo.version = in.readString();
            exceptionInfo.model = in.readString();
            exceptionInfo.systemVersion = in.readString();
            exceptionInfo.ct = in.readLong();
            return exceptionInfo;
        }

        @Override
        public ExceptionInfo[] newArray(int size) {
            return new ExceptionInfo[size];
        }
    };

    public ExceptionInfo() {
    }

    public ExceptionInfo(int type, String title, String info, String version, String model, String systemVersion, long ct) {
        this.type = type;
        this.title = title;
        this.info = info;
        this.version = version;
        this.model = model;
        this.systemVersion = systemVersion;
        this.ct = ct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(version);
        dest.writeString(model);
        dest.writeString(systemVersion);
        dest.writeLong(ct);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // Keys come from EXCEPTION_SELECTION indices 1 to 7. _ID is skipped, so the INTEGER
        // PRIMARY KEY column assigns the row key.
        values.put(DbTable.EXCEPTION_SELECTION[1], type);
        values.put(DbTable.EXCEPTION_SELECTION[2], title);
        values.put(DbTable.EXCEPTION_SELECTION[3], info);
        values.put(DbTable.EXCEPTION_SELECTION[4], version);
        values.put(DbTable.EXCEPTION_SELECTION[5], model);
        values.put(DbTable.EXCEPTION_SELECTION[6], systemVersion);
        values.put(DbTable.EXCEPTION_SELECTION[7], ct);
        return values;
    }

    @Override
    public ArrayList<ExceptionInfo> getDatas(Cursor cursor) {
        // A null cursor yields null rather than an empty list, so callers must handle both.
        if (cursor == null) {
            return null;
        }
        ArrayList<ExceptionInfo> exceptions = new ArrayList<>();
        // Indices 1 to 7 assume the cursor was queried with EXCEPTION_SELECTION as projection, so
        // index 0 is _ID and is not read. moveToNext starts from before the first row, so an empty
        // result gives an empty list.
        while (cursor.moveToNext()) {
            exceptions.add(new ExceptionInfo(
                    cursor.getInt(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getLong(7)
            ));
        }
        // The cursor is closed here after reading, so callers must not use it afterwards.
        TaskRunner.runSafely(() -> {
            if (cursor != null) {
                cursor.close();
            }
        });
        return exceptions;
    }
}

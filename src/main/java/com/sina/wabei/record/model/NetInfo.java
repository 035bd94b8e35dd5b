/*
 * Holds one recorded network request and converts it to a Parcel, to ContentValues for the net
 * table, and from a query Cursor back into a list. On each write the row is also tagged with
 * App.getOpenId(), stored in an id column that reads through NET_SELECTION do not return. Cursor
 * reads go by column position, so they depend on the projection order.
 */
package com.sina.wabei.record.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.sina.wabei.App;
import com.sina.wabei.record.db.DbTable;
import com.sina.wabei.record.listener.DbInterface;
import com.sina.wabei.util.TaskRunner;

import java.util.ArrayList;

public class NetInfo implements Parcelable, DbInterface<NetInfo> {
    /**
     * Row key, written to and read from parcels. getDatas does not fill it, so objects it builds
     * carry 0 here.
     */
    public int _id;
    public String id;
    public long ct;
    public String name;
    public String action;
    public int status;
    public String method;
    public String url;
    public String params;
    public String values;
    public String day;
    public String info;

    /**
     * Field order here mirrors writeToParcel; the id field is not part of the parcel.
     */
    public static final Creator<NetInfo> CREATOR = new Creator<NetInfo>() {
        @Override
        public NetInfo createFromParcel(Parcel in) {
            NetInfo info = new NetInfo();
            info._id = in.readInt();
            info.ct = in.readLong();
            info.name = in.readString();
            info.action = in.readString();
            info.status = in.readInt();
            info.method = in.readString();
            info.url = in.readString();
            info.params = in.readString();
            info.values = in.readString();
            info.day = in.readString();
            info.info = in.readString();
            return info;
        }

        @Override
        public NetInfo[] newArray(int size) {
            return new NetInfo[size];
        }
    };

    public NetInfo() {
    }

    public NetInfo(long ct, String name, String action, int status, String method, String url, String params, String values, String day, String info) {
        this.ct = ct;
        this.name = name;
        this.action = action;
        this.status = status;
        this.method = method;
        this.url = url;
        this.params = params;
        this.values = values;
        this.day = day;
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeLong(ct);
        dest.writeString(name);
        dest.writeString(action);
        dest.writeInt(status);
        dest.writeString(method);
        dest.writeString(url);
        dest.writeString(params);
        dest.writeString(values);
        dest.writeString(day);
        dest.writeString(info);
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // The id column gets App.getOpenId() at write time, not this object's id field.
        values.put("id", App.getOpenId());
        values.put(DbTable.NET_SELECTION[1], ct);
        values.put(DbTable.NET_SELECTION[2], name);
        values.put(DbTable.NET_SELECTION[3], action);
        values.put(DbTable.NET_SELECTION[4], status);
        values.put(DbTable.NET_SELECTION[5], method);
        values.put(DbTable.NET_SELECTION[6], url);
        values.put(DbTable.NET_SELECTION[7], params);
        // this.values is needed because the local ContentValues is also named values.
        values.put(DbTable.NET_SELECTION[8], this.values);
        values.put(DbTable.NET_SELECTION[9], day);
        values.put(DbTable.NET_SELECTION[10], info);
        return values;
    }

    @Override
    public ArrayList<NetInfo> getDatas(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<NetInfo> serves = new ArrayList<>();
        // Indices 1 to 10 match NET_SELECTION with _ID at 0, so the cursor must come from a query
        // that uses NET_SELECTION as projection. A query with no projection would also return the
        // extra id column at index 1 and shift every index.
        while (cursor.moveToNext()) {
            serves.add(new NetInfo(
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getInt(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getString(10)
            ));
        }
        // Closes the cursor once all rows are read, so the caller must not reuse it.
        TaskRunner.runSafely(() -> {
            if (cursor != null) {
                cursor.close();
            }
        });
        return serves;
    }
}

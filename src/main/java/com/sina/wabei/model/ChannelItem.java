/*
 * Channel entry stored in the column table through the content resolver and passed between
 * components as a Parcel. Only six fields reach the database: getContentValues writes id, name,
 * sort, a fresh ut, pic and is_use, and getLists reads those same six back by column position. The
 * other fields (description, bookcount, status, realcount, isLoading and isNew) survive only in
 * the Parcel. equals compares id and name together.
 */
package com.sina.wabei.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.sina.wabei.App;
import com.sina.wabei.db.DbData;
import com.sina.wabei.db.DbHelper;
import com.sina.wabei.db.MyTable;

import java.util.ArrayList;

/**
 * 栏目对象
 *
 */
public class ChannelItem implements Parcelable, DbData<ChannelItem> {

    /**
     * 自增id
     */
    public int id;
    /**
     * 频道 name
     */
    public String name;
    /**
     * 0:未开启 1:开启
     */
    public int is_use;

    /**
     * The three-argument constructor sets this to System.currentTimeMillis() and getLists fills it
     * from the row, but a save writes the clock at saving instead of this value.
     */
    public long ut;

    public String pic;

    public String description;

    public String bookcount;

    public int status;// 0:not loaded 1:loading 2:loaded successful

    public int realcount;

    public boolean isLoading;

    public boolean isNew;

    /**
     * 用来指当前channelitem在viewpage中的index
     */
    public int sort;

    public ChannelItem() {
    }

    /**
     * Creates an enabled channel (is_use 1) with ut at the current time; pic and the display-only
     * fields stay at their defaults.
     */
    public ChannelItem(int id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.ut = System.currentTimeMillis();
        this.is_use = 1;
    }

    @Override
    public String toString() {
        return "name=" + name;
    }

    @Override
    public Uri getUri() {
        return MyTable.COLUMN_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.COLUMN_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("sort", sort);
        // The stored ut is always the moment of saving, not the field, so re-saving an unchanged
        // item still changes its stored ut.
        values.put("ut", System.currentTimeMillis());
        values.put("pic", pic);
        values.put("is_use", is_use);
        return values;
    }

    @Override
    public ArrayList<ChannelItem> getLists(String selection,
                                           String[] selectionArgs, String sortOrder) {
        // Starts empty rather than null, so a missing cursor and an empty table both return an
        // empty list.
        ArrayList<ChannelItem> userChannelList = new ArrayList<>();
        Cursor cursor = App.getAppResolver().query(getUri(),
                getSelection(), selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                // Positions 0 to 5 must follow MyTable.COLUMN_SELECTION as id, name, sort, ut, pic
                // and is_use. Fields not read here keep their defaults, for example isNew false
                // and status 0.
                item.id = cursor.getInt(0);
                item.name = cursor.getString(1);
                item.sort = cursor.getInt(2);
                item.ut = cursor.getLong(3);
                item.pic = cursor.getString(4);
                item.is_use = cursor.getInt(5);
                userChannelList.add(item);
            }
            cursor.close();
        }
        return userChannelList;
    }

    @Override
    public void save() {
        // Matches the stored row on id only, while equals also needs the name to agree.
        DbHelper.replaceData(this, "id=?", String.valueOf(id));
    }

    @Override
    public void delete(String selection, String[] selectionArgs) {
        DbHelper.delete(this, selection, selectionArgs);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both id and name match. For example, id 3 "news" and id 3 "sport" are
        // not equal.
        boolean flag= false;
        if (o instanceof ChannelItem && null != o){
            ChannelItem item = (ChannelItem) o;
            if (this.id == item.id){
                if (this.name.equals(item.name)){
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 获取Parcel的类型
     *
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 把当前需要的变量存到parcel对象中，传回的parcel作为后面的
     * createFromParcel(Parcel source)的参数使用
     *
     */
    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // This write order is the wire format, and the Parcel constructor must read the same
        // twelve values in the same sequence.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(is_use);
        parcel.writeLong(ut);
        parcel.writeString(pic); //1
        parcel.writeString(description); //2
        parcel.writeString(bookcount); //3
        parcel.writeInt(realcount); //4
        parcel.writeInt(sort); //5
        parcel.writeInt(status); //6
        // Each boolean goes out as one byte, 1 for true and 0 for false, and comes back as true
        // for any nonzero byte.
        parcel.writeByte(isNew ? (byte) 0x01 : 0x00); //7
        parcel.writeByte(isLoading ? (byte) 0x01 : 0x00); //8

    }

    /**
     * Rebuilds every field, including those the database never stores, so a parceled item keeps
     * its status, count and flags.
     */
    protected ChannelItem(Parcel source) {
        id = source.readInt();
        name = source.readString();
        is_use = source.readInt();
        ut = source.readLong();

        pic = source.readString(); //1
        description = source.readString(); //2
        bookcount = source.readString(); //3
        realcount = source.readInt(); //4
        sort = source.readInt(); //5
        status = source.readInt(); //6
        isNew = source.readByte() != 0x00; //7
        isLoading = source.readByte() != 0x00; //8
    }

    /**
     * 继承Parcelable接口还需要有一个名字为CREATOR的常量
     * Parcelable.Creator是一个接口，有两个方法
     * 		T createFromParcel(Parcel in); //实现从source中创建出类的实例的功能
     * 		T[] newArray(int size); //创建指定长度的原始类型数组
     */
    public static final Parcelable.Creator<ChannelItem> CREATOR
            = new Parcelable.Creator<ChannelItem>() {
        //从序列化后的对象中创建原始对象
        @Override
        public ChannelItem createFromParcel(Parcel source) {
            return new ChannelItem(source);
        }

        //创建指定长度的原始对象的数组
        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };

}

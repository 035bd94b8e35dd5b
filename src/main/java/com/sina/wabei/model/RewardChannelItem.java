/*
 * Reward channel entry with the same shape as ChannelItem. It reads and writes MyTable.COLUMN_URI
 * with MyTable.COLUMN_SELECTION, so both classes see the same rows. Six fields (id, name, sort,
 * ut, pic and is_use) go to and from the database, while description, bookcount, status, realcount
 * and the two flags travel only in a Parcel. Equality needs a RewardChannelItem with the same id
 * and name, so a ChannelItem with matching values is never equal.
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
public class RewardChannelItem implements Parcelable, DbData<RewardChannelItem> {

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
     * The three-argument constructor sets this to the current time and getLists loads it from the
     * row, but a save stores the clock at saving instead.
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

    public RewardChannelItem() {
    }

    /**
     * Builds an enabled entry (is_use 1) with ut at the current time; all other fields stay at
     * their defaults.
     */
    public RewardChannelItem(int id, String name, int sort) {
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
        // Takes the clock at the moment of saving rather than ut, so the stored value moves
        // forward on each save.
        values.put("ut", System.currentTimeMillis());
        values.put("pic", pic);
        values.put("is_use", is_use);
        return values;
    }

    @Override
    public ArrayList<RewardChannelItem> getLists(String selection,
                                                 String[] selectionArgs, String sortOrder) {
        // A missing cursor yields an empty list, never null.
        ArrayList<RewardChannelItem> userChannelList = new ArrayList<>();
        Cursor cursor = App.getAppResolver().query(getUri(),
                getSelection(), selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RewardChannelItem item = new RewardChannelItem();
                // Column indexes 0 to 5 follow COLUMN_SELECTION's order as id, name, sort, ut, pic
                // and is_use, so any change to that projection must be matched here.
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
        // Uses the same id=? match on the same table as ChannelItem, so an entry with the same id
        // addresses the same row whichever class saves it.
        DbHelper.replaceData(this, "id=?", String.valueOf(id));
    }

    @Override
    public void delete(String selection, String[] selectionArgs) {
        DbHelper.delete(this, selection, selectionArgs);
    }

    @Override
    public boolean equals(Object o) {
        // For example, id 2 "video" equals another id 2 "video", but not id 2 "music".
        boolean flag= false;
        if (o instanceof RewardChannelItem && null != o){
            RewardChannelItem item = (RewardChannelItem) o;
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
        // Twelve values in a fixed order, which the Parcel constructor reads back in exactly this
        // order.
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
        // Each flag becomes one byte, 1 or 0, and is read back as true for any nonzero byte.
        parcel.writeByte(isNew ? (byte) 0x01 : 0x00); //7
        parcel.writeByte(isLoading ? (byte) 0x01 : 0x00); //8

    }

    /**
     * Restores all twelve values, so status, realcount and the flags survive a Parcel trip, though
     * not a database round trip.
     */
    protected RewardChannelItem(Parcel source) {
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
    public static final Creator<RewardChannelItem> CREATOR
            = new Creator<RewardChannelItem>() {
        //从序列化后的对象中创建原始对象
        @Override
        public RewardChannelItem createFromParcel(Parcel source) {
            return new RewardChannelItem(source);
        }

        //创建指定长度的原始对象的数组
        @Override
        public RewardChannelItem[] newArray(int size) {
            return new RewardChannelItem[size];
        }
    };

}

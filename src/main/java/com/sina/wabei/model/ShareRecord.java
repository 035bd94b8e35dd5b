/*
 * Record of a share action, kept in the share-times table and passable as a Parcel. save calls
 * DbHelper.insert rather than a key-matched replace, so each call is meant to add a row. getLists
 * reads uid, articleId, ut and type back by column position from the resolver query.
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

public class ShareRecord implements Parcelable, DbData<ShareRecord> {

    public long uid;
    public String articleId;
    public long ut;
    public int type;//1:应用分享;2:切换帐号点击免费升级

    public ShareRecord() {
    }

    /**
     * Leaves ut at 0, yet the stored row still gets the save time because getContentValues writes
     * the current clock.
     */
    public ShareRecord(long uid, String articleId, int type) {
        this.uid = uid;
        this.articleId = articleId;
        this.type = type;
    }
    /**
     * Mirrors writeToParcel: a long, a string, a long, then an int.
     */
    protected ShareRecord(Parcel in) {
        this.uid = in.readLong();
        this.articleId = in.readString();
        this.ut = in.readLong();
        this.type = in.readInt();
    }

    @Override
    public Uri getUri() {
        return MyTable.SHARE_TIMES_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.SHARE_TIMES_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("articleId", articleId);
        // The row's ut is the moment of saving; the field's value is ignored here.
        values.put("ut", System.currentTimeMillis());
        values.put("type", type);
        return values;
    }

    @Override
    public ArrayList<ShareRecord> getLists(String selection,
                                           String[] selectionArgs, String sortOrder) {
        // Empty, not null, when the resolver gives no cursor.
        ArrayList<ShareRecord> userChannelList = new ArrayList<>();
        Cursor cursor = App.getAppResolver().query(getUri(),
                getSelection(), selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ShareRecord item = new ShareRecord();
                // Indexes 0 to 3 must line up with MyTable.SHARE_TIMES_SELECTION as uid,
                // articleId, ut and type.
                item.uid = cursor.getLong(0);
                item.articleId = cursor.getString(1);
                item.ut = cursor.getLong(2);
                item.type = cursor.getInt(3);
                userChannelList.add(item);
            }
            cursor.close();
        }
        return userChannelList;
    }

    @Override
    public void save() {
        // Passes no match clause, unlike the id-based saves elsewhere, so saving the same uid and
        // article twice yields two rows.
        DbHelper.insert(this);
    }

    @Override
    public void delete(String selection, String[] selectionArgs) {
        DbHelper.delete(this, selection, selectionArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.articleId);
        dest.writeLong(this.ut);
        dest.writeInt(this.type);
    }


    public static final Parcelable.Creator<ShareRecord> CREATOR
            = new Parcelable.Creator<ShareRecord>() {
        @Override
        public ShareRecord createFromParcel(Parcel source) {
            return new ShareRecord(source);
        }

        @Override
        public ShareRecord[] newArray(int size) {
            return new ShareRecord[size];
        }
    };
}

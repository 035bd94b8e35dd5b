/*
 * Cached article row that lives in a content-provider table and can also travel in a Parcel.
 * getContentValues maps the seven fields to columns for writing, and save replaces the row whose
 * id matches. getLists queries the table through the app's content resolver and rebuilds objects
 * by column position, while delete removes rows that match a caller's filter. getLists reads by
 * index, so MyTable.ARTICLE_CACHE_SELECTION must list id, ct, title, url, source, json_data and
 * template_version in that order.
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

public class ArticleCache implements Parcelable, DbData<ArticleCache> {

    public int id;
    public long ct;
    public String title;
    public String url;
    public String source;
    public String json_data;
    public int template_version;

    public ArticleCache() {
    }

    public ArticleCache(int id, long ct, String title, String url, String source, String json_data, int template_version) {
        this.id = id;
        this.ct = ct;
        this.title = title;
        this.url = url;
        this.source = source;
        this.json_data = json_data;
        this.template_version = template_version;
    }

    @Override
    public Uri getUri() {
        return MyTable.ARTICLE_CACHE_URI;
    }

    @Override
    public String[] getSelection() {
        return MyTable.ARTICLE_CACHE_SELECTION;
    }

    @Override
    public ContentValues getContentValues() {
        // Keys are the table's column names, one per field, including id, so the stored row
        // carries the same key that save matches on.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("ct", ct);
        contentValues.put("title", title);
        contentValues.put("url", url);
        contentValues.put("source", source);
        contentValues.put("json_data", json_data);
        contentValues.put("template_version", template_version);
        return contentValues;
    }

    @Override
    public ArrayList<ArticleCache> getLists(String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when the resolver returns no cursor, so callers can tell a failed query
        // (null) from an empty table (empty list).
        ArrayList<ArticleCache> articleCaches = null;
        Cursor cursor = App.getAppResolver().query(getUri(), getSelection(), selection, selectionArgs, sortOrder);
        if (cursor != null) {
            articleCaches = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Reads by position, not by column name: index 0 becomes id and index 6 becomes
                // template_version, following the projection from getSelection.
                articleCaches.add(new ArticleCache(cursor.getInt(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6)));
            }
            cursor.close();
        }
        return articleCaches;
    }

    @Override
    public void save() {
        // Passes id=? with this object's id as the match, so two caches with the same id are saved
        // against the same row.
        DbHelper.replaceData(this, "id=?", String.valueOf(id));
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
        dest.writeInt(this.id);
        dest.writeLong(this.ct);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.source);
        dest.writeString(this.json_data);
        dest.writeInt(this.template_version);
    }

    /**
     * Mirrors writeToParcel: an int, a long, four strings, then an int.
     */
    protected ArticleCache(Parcel in) {
        this.id = in.readInt();
        this.ct = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.json_data = in.readString();
        this.template_version = in.readInt();
    }

    public static final Creator<ArticleCache> CREATOR = new Creator<ArticleCache>() {
        @Override
        public ArticleCache createFromParcel(Parcel source) {
            return new ArticleCache(source);
        }

        @Override
        public ArticleCache[] newArray(int size) {
            return new ArticleCache[size];
        }
    };
}

/*
 * Holds one feed row as public fields, filled from JSON and passed between screens as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same fields in the same order,
 * so a field added to one must go in at the same place in the other. clone gives a shallow copy:
 * extra, ad and nativeResponse stay shared with the original.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mobad.feeds.NativeResponse;

import java.util.ArrayList;

/**
 * One row of an article list as the server sends it. Ad rows carry the server's own ad (ad) or a
 * Baidu feed ad (nativeResponse); neither of these two goes into a Parcel.
 */
public class Article implements Parcelable, Cloneable {
    public String id;
    public String catid;
    public String title;
    public String description;
    public String url;
    public String thumb;
    public ArrayList<String> extra;//多图
    public String source;
    public String account_name;
    public int from;
    public int type;//1:有偿阅读
    public int article_type;//0,2:文章 其他:广告
    public int display_type;
    public int image_type;
    public int data_type;
    public int item_type;//列表行类型
    public int video;//1:视频
    public String read_num;
    public String bottom_desc;
    public String input_time;
    public long behot_time;
    public String special_id;
    public int is_cache;//1:预缓存
    public boolean is_read;
    public int count;//展示次数
    public String op_mark;
    public String op_mark_icolor;
    public String op_mark_iurl;
    public int ad_id;
    public String ad_label;
    public String app_name;
    public String pkg;
    public String download_url;
    public Ad ad;
    /**
     * Marked transient, so serialisers that honour the modifier skip it; it is not parcelled
     * either, so it is null after a Parcel round trip.
     */
    public transient NativeResponse nativeResponse;

    public Article() {
    }

    /**
     * Wraps a Baidu ad only; every other field keeps its default, e.g. id null and article_type 0.
     */
    public Article(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    @Override
    public Article clone() {
        try {
            // Object.clone copies the fields one by one, so the copy and the original share the
            // same extra list and ad object.
            return (Article) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.catid);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.thumb);
        // A null list is written as length -1, and createStringArrayList reads that back as null,
        // so a missing extra stays null.
        dest.writeStringList(this.extra);
        dest.writeString(this.source);
        dest.writeString(this.account_name);
        dest.writeInt(this.from);
        dest.writeInt(this.type);
        dest.writeInt(this.article_type);
        dest.writeInt(this.display_type);
        dest.writeInt(this.image_type);
        dest.writeInt(this.data_type);
        dest.writeInt(this.item_type);
        dest.writeInt(this.video);
        dest.writeString(this.read_num);
        dest.writeString(this.bottom_desc);
        dest.writeString(this.input_time);
        dest.writeLong(this.behot_time);
        dest.writeString(this.special_id);
        dest.writeInt(this.is_cache);
        // is_read goes as one byte, 1 for true and 0 for false; it reads back as true for any
        // non-zero byte.
        dest.writeByte(this.is_read ? (byte) 1 : (byte) 0);
        dest.writeInt(this.count);
        dest.writeString(this.op_mark);
        dest.writeString(this.op_mark_icolor);
        dest.writeString(this.op_mark_iurl);
        dest.writeInt(this.ad_id);
        dest.writeString(this.ad_label);
        dest.writeString(this.app_name);
        dest.writeString(this.pkg);
        // ad and nativeResponse are not written, so an Article rebuilt from a Parcel has both
        // null.
        dest.writeString(this.download_url);
    }

    /**
     * Reads in exactly the order writeToParcel writes; one field out of place shifts every field
     * after it.
     */
    protected Article(Parcel in) {
        this.id = in.readString();
        this.catid = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.thumb = in.readString();
        this.extra = in.createStringArrayList();
        this.source = in.readString();
        this.account_name = in.readString();
        this.from = in.readInt();
        this.type = in.readInt();
        this.article_type = in.readInt();
        this.display_type = in.readInt();
        this.image_type = in.readInt();
        this.data_type = in.readInt();
        this.item_type = in.readInt();
        this.video = in.readInt();
        this.read_num = in.readString();
        this.bottom_desc = in.readString();
        this.input_time = in.readString();
        this.behot_time = in.readLong();
        this.special_id = in.readString();
        this.is_cache = in.readInt();
        this.is_read = in.readByte() != 0;
        this.count = in.readInt();
        this.op_mark = in.readString();
        this.op_mark_icolor = in.readString();
        this.op_mark_iurl = in.readString();
        this.ad_id = in.readInt();
        this.ad_label = in.readString();
        this.app_name = in.readString();
        this.pkg = in.readString();
        this.download_url = in.readString();
    }

    /**
     * Parcel and Intent extras use this to rebuild articles, e.g. the "item" extra of a push
     * notification.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}

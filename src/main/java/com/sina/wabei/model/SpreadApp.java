/*
 * Data object for an app entry (title, description, image, size, URL, package, score, download
 * flag, source) that Android can pass between components as a Parcelable. writeToParcel and the
 * Parcel constructor work as a pair: fields go out and come back in one fixed order, and the
 * platform calls CREATOR to rebuild instances from that stream.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpreadApp implements Parcelable {

    public int id;
    public String title;
    public String description;
    public String image;
    public String ad_size;
    public String url;
    public String pkg;
    //来源
    public int from = -1;
    public int score;
    public int is_download;
    /**
     * This constructor and the other two public ones leave from at -1; only the Parcel constructor
     * assigns it.
     */
    public SpreadApp() {

    }

    public SpreadApp(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public SpreadApp(int id, String title, String description, String image, String ad_size, String url, String pkg, int score, int is_download) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.ad_size = ad_size;
        this.url = url;
        this.pkg = pkg;
        this.score = score;
        this.is_download = is_download;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.ad_size);
        dest.writeString(this.url);
        dest.writeString(this.pkg);
        dest.writeInt(this.score);
        dest.writeInt(this.is_download);
        // from is written last although it is declared earlier, and the Parcel constructor also
        // reads it last, so a new field must go at the same position in both methods.
        dest.writeInt(this.from);
    }

    protected SpreadApp(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.ad_size = in.readString();
        this.url = in.readString();
        this.pkg = in.readString();
        this.score = in.readInt();
        this.is_download = in.readInt();
        this.from = in.readInt();
    }

    public static final Parcelable.Creator<SpreadApp> CREATOR = new Parcelable.Creator<SpreadApp>() {
        @Override
        public SpreadApp createFromParcel(Parcel source) {
            return new SpreadApp(source);
        }

        @Override
        public SpreadApp[] newArray(int size) {
            return new SpreadApp[size];
        }
    };
}

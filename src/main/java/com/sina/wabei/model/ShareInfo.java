/*
 * Collects share content, either from an Article or from four loose strings, and passes it between
 * components as a Parcelable. The Article constructors copy seven fields and turn the int from
 * into a String; share_thumb, qrcode and pics stay null until set directly. writeToParcel and the
 * Parcel constructor must keep the same field order. clone is shallow, so a copy shares its pics
 * list.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What a share sends: the link, its title, description and thumbnail, the article id and source
 * it credits, and the images of a multi-image share. short_share_url, when set, replaces the link.
 */
public class ShareInfo implements Parcelable, Cloneable {
    public String id;
    public String from;
    public int type;
    public String url;
    public String short_share_url;
    public String title;
    public String description;
    public String thumb;
    public String share_thumb;
    public String qrcode;
    public ArrayList<String> pics;

    public ShareInfo() {
    }

    public ShareInfo(Article article) {
        this.id = article.id;
        // String.valueOf gives e.g. "3" for from = 3, and "0" for an Article whose from was never
        // set, so this field is never null here.
        this.from = String.valueOf(article.from);
        this.type = article.type;
        this.url = article.url;
        this.title = article.title;
        this.description = article.description;
        this.thumb = article.thumb;
    }

    public ShareInfo(Article article, String shortShareUrl) {
        // Field copying is delegated to the one-article constructor, so a null article throws
        // NullPointerException there.
        this(article);
        this.short_share_url = shortShareUrl;
    }

    public ShareInfo(String url, String title, String thumb, String description) {
        this.url = url;
        this.title = title;
        this.thumb = thumb;
        this.description = description;
    }

    /**
     * Returns Object, so callers must cast to ShareInfo, unlike Article.clone, which returns its
     * own type.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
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
        dest.writeString(this.from);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.short_share_url);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.thumb);
        dest.writeString(this.share_thumb);
        dest.writeString(this.qrcode);
        // pics goes last; a null list is written as length -1 and read back as null.
        dest.writeStringList(this.pics);
    }

    protected ShareInfo(Parcel in) {
        this.id = in.readString();
        this.from = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.short_share_url = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.thumb = in.readString();
        this.share_thumb = in.readString();
        this.qrcode = in.readString();
        this.pics = in.createStringArrayList();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}

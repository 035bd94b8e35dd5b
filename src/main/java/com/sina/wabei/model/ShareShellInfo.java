/*
 * Share-wrapping settings passed between components as a Parcel. They consist of a status int,
 * where 0 means no wrapping is needed per its note, followed by six strings, all written and read
 * in one fixed order.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareShellInfo implements Parcelable {
    public int status;//status = 0:表示不需要分享加壳

    public String wx_id;
    public String wx_secret;
    public String share_url;
    public String packageName;
    public String signTag; //当前签名的Md5
    public String url; //加壳下载地址，没有加密

    public ShareShellInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status goes first as an int. The constructor must read it before the strings, or every
        // value shifts by one slot.
        dest.writeInt(this.status);
        dest.writeString(this.wx_id);
        dest.writeString(this.wx_secret);
        dest.writeString(this.share_url);
        dest.writeString(this.packageName);
        dest.writeString(this.signTag);
        dest.writeString(this.url);
    }

    /**
     * Mirrors writeToParcel: one int, then wx_id, wx_secret, share_url, packageName, signTag and
     * url.
     */
    protected ShareShellInfo(Parcel in) {
        this.status = in.readInt();
        this.wx_id = in.readString();
        this.wx_secret = in.readString();
        this.share_url = in.readString();
        this.packageName = in.readString();
        this.signTag = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ShareShellInfo> CREATOR = new Parcelable.Creator<ShareShellInfo>() {
        @Override
        public ShareShellInfo createFromParcel(Parcel source) {
            return new ShareShellInfo(source);
        }

        @Override
        public ShareShellInfo[] newArray(int size) {
            return new ShareShellInfo[size];
        }
    };
}

/*
 * Share settings carried with an article: a key, a secret, a share URL and a selected flag. They
 * pass between components as a Parcel, with selected packed into one byte.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每个文章都会带有这个参数，根据servers形配在文章JSON内返回就可以了.
 */
public class ShareConfig implements Parcelable {
    public String share_key; //是微信的appid，根据中间件的appid和微信的之后返回，不用客户端区分.
    public String share_secret; //是微信的appsecret
    public String share_url; //传递给微信的url是中间件的url
    public boolean selected;

    public ShareConfig() {
        
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.share_key);
        dest.writeString(this.share_secret);
        dest.writeString(this.share_url);
        // Written as 1 or 0, and the Parcel constructor treats any nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the three strings and then the flag, in the same order writeToParcel wrote them.
     * Reordering either side would put values into the wrong fields.
     */
    protected ShareConfig(Parcel in) {
        this.share_key = in.readString();
        this.share_secret = in.readString();
        this.share_url = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShareConfig> CREATOR = new Parcelable.Creator<ShareConfig>() {
        @Override
        public ShareConfig createFromParcel(Parcel source) {
            return new ShareConfig(source);
        }

        @Override
        public ShareConfig[] newArray(int size) {
            return new ShareConfig[size];
        }
    };
}

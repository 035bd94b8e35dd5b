/*
 * Holds a WeChat user's token and profile as public fields and makes them Parcelable, so they can
 * travel in an Intent or a Bundle. writeToParcel and the Parcel constructor form a pair that must
 * handle the fields in exactly the same order.
 */
package com.sina.wabei.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat user: the token of oauth2/access_token and the fields of sns/userinfo.
 */
public class WxAuthInfo implements Parcelable {
    public String access_token;
    public String openid;
    public String unionid;
    public String nickname;
    // 1 男, 2 女, 0 未知
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in WxAuthInfo(Parcel). Adding or moving a field in one
        // place without the other shifts every later value.
        dest.writeString(this.access_token);
        dest.writeString(this.openid);
        dest.writeString(this.unionid);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.headimgurl);
    }

    public WxAuthInfo() {
    }

    protected WxAuthInfo(Parcel in) {
        this.access_token = in.readString();
        this.openid = in.readString();
        this.unionid = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.headimgurl = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild single instances and
     * arrays when unparcelling.
     */
    public static final Creator<WxAuthInfo> CREATOR = new Creator<WxAuthInfo>() {
        @Override
        public WxAuthInfo createFromParcel(Parcel source) {
            return new WxAuthInfo(source);
        }

        @Override
        public WxAuthInfo[] newArray(int size) {
            return new WxAuthInfo[size];
        }
    };
}

/*
 * A read-only value from the server, with private fields and getters only, that can travel in a
 * Parcel. writeToParcel and the Parcel constructor keep id, money and status in that order.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One share channel of a high-price task: the platform id, the reward it pays and whether it is
 * open (status 1).
 */
public class SharePlatform implements Parcelable {
    private int id;
    /**
     * Kept as text, so the caller shows or parses the amount as sent.
     */
    private String money;
    private int status;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.money);
        dest.writeInt(this.status);
    }

    /**
     * As the only declared constructor, it leaves the class with no no-argument constructor.
     */
    protected SharePlatform(Parcel in) {
        this.id = in.readInt();
        this.money = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<SharePlatform> CREATOR = new Creator<SharePlatform>() {
        @Override
        public SharePlatform createFromParcel(Parcel source) {
            return new SharePlatform(source);
        }

        @Override
        public SharePlatform[] newArray(int size) {
            return new SharePlatform[size];
        }
    };
}

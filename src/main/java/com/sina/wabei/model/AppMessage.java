/*
 * Message record that Android can pass between components as a Parcel. writeToParcel flattens its
 * seven fields in a fixed order, and CREATOR rebuilds a copy through the protected Parcel
 * constructor, which reads them back in that same order.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppMessage implements Parcelable {
    public int id;
    public String title;
    public String content;
    public long add_time;
    public int can_view;
    public String url;
    public String is_new;

    public AppMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeLong(this.add_time);
        dest.writeInt(this.can_view);
        dest.writeString(this.url);
        dest.writeString(this.is_new);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Inserting or reordering a field
     * on one side only would shift every later read onto the wrong data.
     */
    protected AppMessage(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.add_time = in.readLong();
        this.can_view = in.readInt();
        this.url = in.readString();
        this.is_new = in.readString();
    }

    public static final Parcelable.Creator<AppMessage> CREATOR = new Parcelable.Creator<AppMessage>() {
        @Override
        public AppMessage createFromParcel(Parcel source) {
            return new AppMessage(source);
        }

        @Override
        public AppMessage[] newArray(int size) {
            return new AppMessage[size];
        }
    };
}

/*
 * Task record that travels between components as a Parcel, together with its nested ShareInfo and
 * its list of SharePlatform entries, and sorts by its id string. Numeric-looking values such as
 * number, total and score are kept as strings, so any arithmetic on them needs parsing first.
 */
package com.sina.wabei.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * 管理员端的托管任务信息
 */
public class HighPriceTask implements Parcelable, Comparable<HighPriceTask> {

    public String id;        // task id
    public String name;      // 任务名称
    public String des;       // 任务描述
    public String number;    // 需要的接单人数
    public String total;     // 已经接的人数
    public String thumb;
    public String content;   // 托管的内容，比如：复合应用下载-1
    public String score;     // 托管积分
    public int content_type;  // 托管内容，1 复合应用， 2：下载安装应用
    public int task_type;     // 任务类型， 1 复合应用， 2：下载安装任务
    public int status;       // 任务状态， ‘1’ 待审核；‘2’ 进行中；‘3’ 失败； ‘4’ 结算中；‘5’ 已完成；
    public ShareInfo share;
    public ArrayList<SharePlatform> share_list;

    public HighPriceTask() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.des);
        dest.writeString(this.number);
        dest.writeString(this.total);
        dest.writeString(this.thumb);
        dest.writeString(this.content);
        dest.writeString(this.score);
        dest.writeInt(this.content_type);
        dest.writeInt(this.task_type);
        dest.writeInt(this.status);
        // writeParcelable records the nested object's class name, so reading it back needs
        // ShareInfo's class loader, which the constructor supplies.
        dest.writeParcelable(this.share, flags);
        // writeTypedList writes a count and the elements without class names, so the reader must
        // name SharePlatform.CREATOR to rebuild them. A null list comes back as null.
        dest.writeTypedList(this.share_list);
    }

    protected HighPriceTask(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.des = in.readString();
        this.number = in.readString();
        this.total = in.readString();
        this.thumb = in.readString();
        this.content = in.readString();
        this.score = in.readString();
        this.content_type = in.readInt();
        this.task_type = in.readInt();
        this.status = in.readInt();
        this.share = in.readParcelable(ShareInfo.class.getClassLoader());
        this.share_list = in.createTypedArrayList(SharePlatform.CREATOR);
    }

    public static final Parcelable.Creator<HighPriceTask> CREATOR = new Parcelable.Creator<HighPriceTask>() {
        @Override
        public HighPriceTask createFromParcel(Parcel source) {
            return new HighPriceTask(source);
        }

        @Override
        public HighPriceTask[] newArray(int size) {
            return new HighPriceTask[size];
        }
    };

    @Override
    public int compareTo(@NonNull HighPriceTask another) {
        // Orders by String.compareTo on id, so ids compare character by character: "10" sorts
        // before "9". Both ids must be non-null.
        return id.compareTo(another.id);
    }
}

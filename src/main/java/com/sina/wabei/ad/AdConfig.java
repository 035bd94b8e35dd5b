/*
 * Holds ad switches, placement positions and text lists, and answers whether each kind of ad
 * should show. Every query method needs both the master isShow flag and the matching per-type
 * value, and per-type values are compared against exact numbers. The object is Parcelable, so it
 * can travel inside Intents or Bundles. writeToParcel and the Parcel constructor work as a pair
 * that must stay in step.
 */
package com.sina.wabei.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdConfig implements Parcelable {

    public int open_out_ad;//退出页广告，0代表不显示，1代表显示
    public int flowad;//0代表关闭，1代表打开
    public int tencent_flowad;//0代表关闭，1代表打开
    public int cat_flowad;//0代表关闭，1代表打开
    public int pos;
    public int tencent_pos;
    public int wall_ad;//0代表关闭，1代表打开
    public int banner_ad;//0代表关闭，1代表打开
    public int screen_ad;//0代表关闭，1代表打开
    public int content_ad;//0代表关闭，1代表打开
    public boolean isShow;
    public int baidu_ad;//0代表关闭，1代表打开
    public int third_screen_ad;//0，关闭，1百度，2腾讯
    public int third_banner_ad;//0，关闭，1百度，2腾讯
    public List<String> words;//广告语
    public List<String> channel;//渠道
    public List<String> filter_ad;//过滤广告

    /**
     * Starts all three lists empty rather than null. The Parcel constructor does not run this and
     * fills them from the parcel instead.
     */
    public AdConfig() {
        words = new ArrayList<>();
        channel = new ArrayList<>();
        filter_ad = new ArrayList<>();
    }

    /**
     * Only the exact value 1 counts as on, so 0, 2 or any other number reads as off.
     */
    public boolean isFlowad() {
        return isShow && 1 == flowad;
    }

    public boolean isTencentFlowad() {
        return isShow && 1 == tencent_flowad;
    }

    public boolean isBannel() {
        return isShow && 1 == banner_ad;
    }

    public boolean isWall() {
        return isShow && 1 == wall_ad;
    }

    public boolean isCatFlowad() {
        return isShow && 1 == cat_flowad;
    }

    public boolean showSplash() {
        return isShow & 1 == screen_ad;
    }

    public boolean showBaiduSplash() {
        return isShow & (1 == third_screen_ad);
    }

    /**
     * third_screen_ad picks one provider: 1 makes showBaiduSplash true, 2 makes this true, and 0
     * turns both off, so at most one holds at a time; third_banner_ad works the same for the
     * banner pair.
     */
    public boolean showTencentSplash() {
        return isShow & 2 == third_screen_ad;
    }

    public boolean showBaiduBanner() {
        return isShow & (1 == third_banner_ad);
    }

    public boolean showTencentBanner() {
        return isShow & 2 == third_banner_ad;
    }

    public boolean showContentAd() {
        return isShow & 1 == content_ad;
    }

    public boolean showBaiduAd() {
        return isShow & 1 == baidu_ad;
    }

    public boolean showExitAd() {
        return isShow & 1 == open_out_ad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flowad);
        dest.writeInt(this.tencent_flowad);
        dest.writeInt(this.cat_flowad);
        dest.writeInt(this.pos);
        dest.writeInt(this.banner_ad);
        dest.writeInt(this.wall_ad);
        dest.writeInt(this.screen_ad);
        dest.writeInt(this.content_ad);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.baidu_ad);
        dest.writeInt(this.third_screen_ad);
        dest.writeInt(this.third_banner_ad);
        dest.writeInt(this.open_out_ad);
        dest.writeInt(this.tencent_pos);
        dest.writeStringList(this.words);
        dest.writeStringList(this.channel);
        dest.writeStringList(this.filter_ad);
    }

    protected AdConfig(Parcel in) {
        this.flowad = in.readInt();
        this.tencent_flowad = in.readInt();
        this.cat_flowad = in.readInt();
        this.pos = in.readInt();
        this.banner_ad = in.readInt();
        this.wall_ad = in.readInt();
        this.screen_ad = in.readInt();
        this.content_ad = in.readInt();
        // Any nonzero byte reads back as true.
        this.isShow = in.readByte() != 0;
        this.baidu_ad = in.readInt();
        this.third_screen_ad = in.readInt();
        this.third_banner_ad = in.readInt();
        this.open_out_ad = in.readInt();
        this.tencent_pos = in.readInt();
        this.words = in.createStringArrayList();
        this.channel = in.createStringArrayList();
        this.filter_ad = in.createStringArrayList();
    }

    public static final Parcelable.Creator<AdConfig> CREATOR = new Parcelable.Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel source) {
            return new AdConfig(source);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };
}

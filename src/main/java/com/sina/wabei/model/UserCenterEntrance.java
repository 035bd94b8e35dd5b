/*
 * Describes one user-center entry, either from remote data (icon, url, badge) or a built-in
 * default with a local drawable. getDefaultEntrance supplies six built-ins typed 0 to 5. getTag1
 * and getTag2 derive string tags from the id. equals and hashCode use the same six fields, so
 * entries compare and hash consistently.
 */
package com.sina.wabei.model;

import android.support.annotation.DrawableRes;

import com.sina.wabei.R;

import java.util.ArrayList;

public class UserCenterEntrance {
    //事件入口Tag
    private static final String TAG = "UserCenterEntrance";
    public int id;
    public int type;
    public String icon;
    public int localIcon;
    public String title;
    public String url;
    public int show_badge;
    public boolean isLocalDefault;


    /**
     * Only used for built-in entries: isLocalDefault is set to true and id stays 0, so every
     * default shares id 0 and they differ by type and title.
     */
    public UserCenterEntrance(int type, String title, @DrawableRes int localIcon) {
        this.type = type;
        this.title = title;
        this.isLocalDefault = true;
        this.localIcon = localIcon;
    }

    public static ArrayList<UserCenterEntrance> getDefaultEntrance() {
        ArrayList<UserCenterEntrance> lists = new ArrayList<>();
        lists.add(new UserCenterEntrance(0, "开始赚钱", R.drawable.makemoney_icon));
        lists.add(new UserCenterEntrance(1, "收徒赚大钱", R.drawable.friends_icon));
        lists.add(new UserCenterEntrance(2, "每日红包", R.drawable.envelope_icon));
        lists.add(new UserCenterEntrance(3, "新手必看", R.drawable.school_icon));
        lists.add(new UserCenterEntrance(4, "收入明细", R.drawable.record_icon));
        lists.add(new UserCenterEntrance(5, "提现兑换", R.drawable.withdrawal_icon));
        return lists;
    }

    /**
     * Example: id 7 gives "UserCenterEntrance71" here and "UserCenterEntrance72" from getTag2.
     */
    public String getTag1() {
        return TAG + id + "1";
    }

    public String getTag2() {
        return TAG + id + "2";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o instanceof UserCenterEntrance) {
            UserCenterEntrance other = (UserCenterEntrance) o;
            // localIcon and isLocalDefault are ignored. this.title is dereferenced directly, so it
            // must be non-null, while a null other.title just yields false.
            return this.id == other.id
                    && this.type == other.type
                    && this.show_badge == other.show_badge
                    && (this.icon != null ? this.icon.equals(other.icon) : other.icon == null)
                    && this.title.equals(other.title)
                    && (this.url != null ? this.url.equals(other.url) : other.url == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + type;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + title.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + show_badge;
        return result;
    }
}

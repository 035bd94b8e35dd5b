/*
 * Plain holder for one share option: an icon resource id, a text for the item and an enum name,
 * each read and written through a getter and setter.
 */
package com.sina.wabei.model;

public class ShareViewItem {
    private int iconRes;
    private String shareItem;
    private String enumName;

    public String getShareItem() {
        return shareItem;
    }

    public void setShareItem(String shareItem) {
        this.shareItem = shareItem;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getEnumName() {
        return enumName;
    }

    public void setEnumName(String enumName) {
        this.enumName = enumName;
    }
}

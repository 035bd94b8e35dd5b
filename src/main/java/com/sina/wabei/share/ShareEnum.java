/*
 * Defines the fixed set of share targets the share UI can offer, each carrying a numeric index, a
 * display label, an icon resource id and a platform flag. The three browser entries pick between
 * two icons by asking BrowserUtil whether that browser is installed. Every value is supplied
 * through the private constructor, and the public setters let callers change a constant
 * afterwards.
 */
package com.sina.wabei.share;

import com.sina.wabei.R;
import com.sina.wabei.util.BrowserUtil;

public enum ShareEnum {
    /**
     * The index values run 0 to 8 in declaration order, so for every constant getIndex() equals
     * ordinal().
     */
    WEIXIN_CIRCLE(0, "微信朋友圈", R.drawable.ic_topic_share_pyq, true),
    WEIXIN(1, "微信", R.drawable.ic_topic_share_weichat, true),
    SINA_WEIBO(2, "微博", R.drawable.ic_topic_share_sina, true),
    QZONE(3, "QQ空间", R.drawable.ic_topic_share_qzone, true),
    QQ(4, "手机QQ", R.drawable.ic_topic_share_qq, true),
    COPAY(5, "复制链接", R.drawable.share_copay_icon,true),
    /**
     * The install check runs only once, when the enum class is first initialized, so this icon
     * does not follow a later install or removal unless setIconRes is called.
     */
    QQ_BROWSER(6,"微信朋友圈", BrowserUtil.isQqBrowserInstalled() ? R.drawable.ic_topic_share_qq_browser_install :R.drawable.ic_topic_share_qq_browser_uninstall, true),
    UC_BROWSER(7,"微信朋友圈", BrowserUtil.isUcBrowserInstalled() ? R.drawable.ic_topic_share_uc_install : R.drawable.ic_topic_share_uc_uninstall, true),
    BROWSER_2345(8,"微信朋友圈", BrowserUtil.is2345BrowserInstalled() ? R.drawable.ic_topic_share_2345_install : R.drawable.ic_topic_share_2345_uninstall, true);

    private int index;
    private String name;
    private int iconRes;
    private boolean isPlatform;

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Enum constants are process-wide singletons, so these setters change the value for every
     * caller that uses the constant.
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPlatform() {
        return isPlatform;
    }

    ShareEnum(int index, String name, int iconRes, boolean isPlatform) {
        this.index = index;
        this.name = name;
        this.iconRes = iconRes;
        this.isPlatform = isPlatform;
    }

    @Override
    public String toString() {
        // For example, WEIXIN gives "1_微信_" followed by the integer value of its drawable id.
        return index + "_" + name + "_" + iconRes;
    }
}

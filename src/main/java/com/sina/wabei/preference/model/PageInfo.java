package com.sina.wabei.preference.model;

/**
 * Statistics settings of one screen: the page name reported to analytics and which of the
 * page/session calls the screen makes.
 */
public class PageInfo {
    public String pageName;
    public boolean ignoreStats;
    public boolean statEnabled = true;
    public boolean trackPage = true;

    public PageInfo(String pageName) {
        this.pageName = pageName;
    }
}

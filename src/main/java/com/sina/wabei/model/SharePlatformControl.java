/*
 * Per-platform int switches: sina_weibo starts at 1, while every other field starts at 0.
 */
package com.sina.wabei.model;

public class SharePlatformControl {
    public int sina_weibo = 1;
    public int wx;
    public int wx_pyq;
    public int qq;
    public int qq_zone;
    public int copy;
    public int browser_2345;
    public int qq_browser;
    public int uc_browser;
    public SharePlatformControl() {
    }
}

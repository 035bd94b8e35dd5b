package com.sina.wabei.model;

/**
 * The app's own splash ad (ad_screen config, preference 16). display_type 1 opens url, 2
 * downloads download_url; times are in seconds except leave_interval (ms).
 */
public class SplashAd {
    public int id;
    public String title;
    public String description;
    public String thumb;
    public String url;
    public String download_url;
    public String pkg;
    public int display_type;
    public int display_time;
    public int skip_btn;//1:显示跳过
    public int leave_interval;
}

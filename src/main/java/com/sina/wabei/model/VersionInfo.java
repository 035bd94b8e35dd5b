/*
 * Plain data holder describing an app version; all fields are public.
 */
package com.sina.wabei.model;

public class VersionInfo {
    public String title;
    public String version;
    public String desc;
    public String url;
    public String size;
    public int type;
    public int status;
    public String icon;
}

/*
 * Plain holder pairing a title with a url; it has no behavior.
 */
package com.sina.wabei.model;

public class ActivityMessage {
    public String title;
    public String url;
}

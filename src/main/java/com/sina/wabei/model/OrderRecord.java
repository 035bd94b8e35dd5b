/*
 * Display record holding an avatar, a title and a description string.
 */
package com.sina.wabei.model;

public class OrderRecord {
    public String avatar;
    public String title;
    public String desc;
}

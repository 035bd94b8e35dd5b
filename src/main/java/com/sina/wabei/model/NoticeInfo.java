package com.sina.wabei.model;

/**
 * Holds only the new-topic flag, stored as a string.
 */
public class NoticeInfo {
    public String is_new; //1：最新主题 0：没有最新主题
}

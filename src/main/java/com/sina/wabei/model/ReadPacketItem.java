/*
 * Record with an id, a title, and start and end times as strings.
 */
package com.sina.wabei.model;

public class ReadPacketItem {
    public int id;
    public String title;
    public String start_time;
    public String end_time;
}

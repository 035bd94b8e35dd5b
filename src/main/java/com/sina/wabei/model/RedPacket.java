/*
 * Red-packet result holding money, score, a next_time long, message text and a code.
 */
package com.sina.wabei.model;

public class RedPacket {
    public float money;
    public int score;
    public long next_time;
    public String message;
    public int code;
}

/*
 * Plain record of one withdrawal entry; every field is public and set directly.
 */
package com.sina.wabei.model;

public class WithDrawInfo {
    public String ordered;
    public long time;
    public float money;
    public float score;
    public String source;
    public String reason;
    public int status;
}

/*
 * Plain record for one income entry, with money as a string, score as a float and time as a long.
 */
package com.sina.wabei.model;

public class IncomeInfo {
    public String id;
    public long time;
    public String money;
    public float score;
    public String title;
    public String source;
    public String prentice_id;
    public String explain;
    public String article_id;      //浏览的文章id
}

/*
 * Holder for a list of HighPriceTask entries plus a download URL string. Its getters and setters
 * hand back and store the same list object, with no copy.
 */
package com.sina.wabei.model;

import java.util.ArrayList;

/**
 * 托管任务列表
 *
 */
public class HighPriceTaskList {
    private ArrayList<HighPriceTask> list;
    private String zx_dow_url;

    public ArrayList<HighPriceTask> getList() {
        return list;
    }

    public void setList(ArrayList<HighPriceTask> list) {
        this.list = list;
    }

    public String getZx_dow_url() {
        return zx_dow_url;
    }

    public void setZx_dow_url(String zx_dow_url) {
        this.zx_dow_url = zx_dow_url;
    }
}

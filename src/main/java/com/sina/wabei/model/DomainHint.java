package com.sina.wabei.model;

/**
 * The hot-article hint above the feed; shown when its timestamp is newer than the last seen one.
 */
public class DomainHint {
    public String title;
    public long timestamp;
}

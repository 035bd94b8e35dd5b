package com.sina.wabei.event;

/**
 * Events indicating ad share.
 */
public class ShareAdEvent {
    /**
     * The id is stored as given; null is not rejected.
     */
    public String article_id;

    public ShareAdEvent(String article_id) {
        this.article_id = article_id;
    }
}

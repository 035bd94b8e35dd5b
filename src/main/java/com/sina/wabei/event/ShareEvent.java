/*
 * Event carrying the id of an article as a string.
 */
package com.sina.wabei.event;

public class ShareEvent {
    public String articleId;

    public ShareEvent(String articleId) {
        this.articleId = articleId;
    }
}

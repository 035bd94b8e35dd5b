/*
 * Event carrying a single page value as an int.
 */
package com.sina.wabei.event;

public class SelectPageEvent {
    public int page;

    public SelectPageEvent(int page) {
        this.page = page;
    }
}

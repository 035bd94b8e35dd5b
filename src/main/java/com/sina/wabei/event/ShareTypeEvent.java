package com.sina.wabei.event;

/**
 * Carries the share type of the WeChat share that was just sent.
 */
public class ShareTypeEvent {
    public String type;

    public ShareTypeEvent(String type) {
        this.type = type;
    }
}

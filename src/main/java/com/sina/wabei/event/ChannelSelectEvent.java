/*
 * Event object that carries a selected ChannelItem in a final field.
 */
package com.sina.wabei.event;

import com.sina.wabei.model.ChannelItem;

public class ChannelSelectEvent {

    public final ChannelItem item;

    public ChannelSelectEvent(ChannelItem item) {
        this.item = item;
    }
}

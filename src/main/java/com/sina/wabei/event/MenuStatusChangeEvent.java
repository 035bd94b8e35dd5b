package com.sina.wabei.event;

/**
 * Posted when the channel menu panel opens or closes.
 */
public class MenuStatusChangeEvent {
    public boolean isOpen;

    public MenuStatusChangeEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

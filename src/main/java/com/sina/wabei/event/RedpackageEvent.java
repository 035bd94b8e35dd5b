package com.sina.wabei.event;

/**
 * Events indicating the Redpackage result.
 */
public class RedpackageEvent {
    /**
     * Public and not final, so receivers can change the flag.
     */
    public boolean isSuccess;

    public RedpackageEvent(boolean flag) {
        this.isSuccess = flag;
    }
}

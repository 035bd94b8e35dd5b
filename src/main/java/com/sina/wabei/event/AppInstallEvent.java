package com.sina.wabei.event;

/**
 * Posted when a package is added or removed; action is the broadcast's intent action.
 */
public class AppInstallEvent {
    public String action;
    public String packageName;

    public AppInstallEvent(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }
}

package com.sina.wabei.event;

/**
 * Posted when a download starts or restarts, so lists can refresh their download state.
 */
public class StartDownEvent {
}

/*
 * Event with no data; only its type carries the signal.
 */
package com.sina.wabei.event;

public class AppUpdateEvent {
}

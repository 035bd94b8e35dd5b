package com.sina.wabei.event;

/**
 * Posted when the network connectivity changes; receivers check the network themselves.
 */
public class NetEvent {
}

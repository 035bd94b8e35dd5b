/*
 * Event carrying an id and a name, both fixed at construction.
 */
package com.sina.wabei.event;

public class ListLoadEvent {
	public final String id;
	public final String name;

	public ListLoadEvent(String id, String name) {
		this.id = id;
		this.name = name;
	}
}

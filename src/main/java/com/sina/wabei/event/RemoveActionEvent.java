/*
 * Event object that carries the integer id of an action to remove.
 */
package com.sina.wabei.event;

public class RemoveActionEvent {
    public int id;
    public RemoveActionEvent(int id){
        this.id = id;
    }
}

/*
 * Callback that receives any number of values of one type together.
 */
package com.sina.wabei.click;

public interface ArrayCallback<T> {
    void deliver(T... values);
}

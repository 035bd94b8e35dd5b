/*
 * Supplies one value of type T each time run is called.
 */
package com.sina.wabei.click;

public interface ResultSupplier<T> {
    T run();
}
